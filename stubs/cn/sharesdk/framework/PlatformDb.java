// Stand-in for ShareSDK's per-platform account record: filled by Platform.showUser.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    // The local account has no avatar.
    public String getUserIcon() {
        return null;
    }
}
