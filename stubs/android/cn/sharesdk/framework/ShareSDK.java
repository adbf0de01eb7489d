// Stand-in for ShareSDK, MobTech (not served by Maven Central): only the members this app calls.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {
    private ShareSDK() {
    }

    /**
     * Empty body, whereas the library sets itself up here.
     */
    public static void initSDK(Context context) {
    }

    /** The platform of this name, or null for an unknown name. */
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        return null;
    }
}
