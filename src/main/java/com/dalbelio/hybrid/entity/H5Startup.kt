package com.dalbelio.hybrid.entity

/**
 * Every timestamp stays 0 until set, so a zero means that stage was not recorded.
 */
data class H5Startup(
    var h5ContainerStart: Long = 0L,   //h5容器入参解析开始(实际是h5Activity onStart)
    var h5PageStarted: Long = 0L,      //h5 webview onPageStarted
    var h5PageRender: Long = 0L,       //h5 webview onFirstContentfulPaint
    var h5PageFinished: Long = 0L,     //h5 webview onPageFinished
    var h5PageComplete: Long = 0L,     //h5 webview onPageComplete

    var t1 : Long = 0L,
    var t2 : Long = 0L,
    var t3 : Long = 0L,
    var t4 : Long = 0L,
    var t5 : Long = 0L,
    var isTinyApp : Boolean = false,
    var url: String? = null,
    var appId: String? = null,
    var appVersion: String? = null
)
