// Stand-in for ShareSDK (cn.sharesdk): the Email share platform.
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {
    public static final String NAME = "Email";

    public Email() {
        super(NAME, "");
    }
}
