/*
 * Declares the hook methods a web page host activity exposes, each with an empty body, so calling
 * them on this class does nothing unless a subclass overrides them.
 */
package com.Galnelio.framework.web_view;

import com.Galnelio.framework.base.BaseActivity;

public class CustomWebViewActivity extends BaseActivity {
    public void startLoading() {
    }

    public void setTitle(String title){
    }

    public void endLoading() {
    }

    public void getContact(String contact) {
    }

    public void clickJsMethod(String js){
    }

    public void finishWebView(int count){
    }

    public void goBackWebView(){
    }

    public void setTopRightButton(String content){
    }

    public void setTopRightButton(boolean isRight){
    }
    public void openH5Window(String equityId,String equityLink){
    }

    public void getNowLocation(String cbFn) {
    }



}
