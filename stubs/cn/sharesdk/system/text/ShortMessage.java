// Stand-in for ShareSDK (cn.sharesdk): the ShortMessage share platform.
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME, "");
    }
}
