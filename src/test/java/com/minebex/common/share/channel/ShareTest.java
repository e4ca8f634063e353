/*
 * Checks what sharing produces: ClipboardChannel's copied text and toast, and the SendMessageToWX
 * request that WeChatChannel builds. Robolectric runs each test under a plain Application, which
 * setUp also puts into AppContext's static fields. The WeChat API is replaced by a dynamic proxy
 * that records every request passed to sendReq into the sent list, and the assertions read that
 * list. Toast and clipboard tests idle the main looper first so work posted there has run.
 */
package com.minebex.common.share.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.minebex.common.share.ShareContent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.valsaro.minebex.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Sharing: the text a copy puts on the clipboard, and the message handed to WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTest {

    private Application app;
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<Object> sent = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppContext's statics are pointed at this test's Application, which Robolectric makes new
        // for each test.
        AppContext.application = app;
        AppContext.appContext = app;
    }

    /**
     * Share content with every field filled, including a 20x20 bitmap that the WeChat checks
     * expect to become thumbData.
     */
    private static ShareContent page() {
        ShareContent content = new ShareContent();
        content.title = "Spring sale";
        content.description = "Up to half off";
        content.url = "https://shop.example/p/1";
        content.imageUrl = "https://shop.example/p/1.jpg";
        content.image = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        return content;
    }

    /** WeChat itself: records what it is sent; installed as asked. */
    private IWXAPI weChat(final boolean installed) {
        // Dynamic proxy for IWXAPI. isWXAppInstalled returns the given flag, and sendReq records
        // its argument and returns true. Every other method returns false, 0 or null by its return
        // type, so no primitive return is unboxed from null.
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isWXAppInstalled":
                            return installed;
                        case "sendReq":
                            sent.add(args[0]);
                            return true;
                        default:
                            return method.getReturnType() == boolean.class ? false
                                    : method.getReturnType() == int.class ? 0 : null;
                    }
                });
    }

    /**
     * Reads the text of the first item of the primary clip. It throws if nothing has been copied.
     */
    private static String clipboard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return manager.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void aCopyPutsTheTextAndLinkOnTheClipboard() {
        ShareContent content = page();
        new ClipboardChannel().share(app, content);
        // Idles the main looper so the copy and its toast have run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // With no copyText, the copied text is the title, a space, then the url.
        assertEquals("Spring sale https://shop.example/p/1", clipboard(app));
        assertTrue(ShadowToast.showedToast(app.getString(com.minebex.common.share.R.string.tip_info_been_copied_to_clipboard)));

        // With copyText and copyTip set and copyMode 1, the copied text becomes copyText followed
        // by the url, and the toast shows copyTip.
        content.copyText = "Code SPRING";
        content.copyMode = 1;
        content.copyTip = "Copied";
        new ClipboardChannel().share(app, content);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Code SPRING https://shop.example/p/1", clipboard(app));
        // Requests left running by earlier tests may toast in between: look for this toast among all shown.
        assertTrue(ShadowToast.showedToast("Copied"));
    }

    @Test
    public void aPageSharedToWeChatIsSentAsAWebpageToAChat() {
        // Shares through ChannelDecorator. Exactly one request must reach the proxy: a webpage
        // object sent to a chat session, with title, description and a thumbnail from the bitmap.
        WeChatChannel channel = new WeChatChannel();
        channel.api = weChat(true);
        new ChannelDecorator(channel).share(app, page());
        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://shop.example/p/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Spring sale", req.message.title);
        assertEquals("Up to half off", req.message.description);
        assertNotNull(req.message.thumbData);
    }

    @Test
    public void aMiniProgramPathMakesAMiniProgramMessage() {
        // With a mini-program user name and path set, the media object becomes a
        // WXMiniProgramObject carrying both, with withShareTicket on.
        WeChatChannel channel = new WeChatChannel();
        channel.api = weChat(true);
        ShareContent content = page();
        content.miniProgramUserName = "gh_shop";
        content.miniProgramPath = "pages/item?id=1";
        channel.share(app, content);
        WXMiniProgramObject mini = (WXMiniProgramObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject;
        assertEquals("gh_shop", mini.userName);
        assertEquals("pages/item?id=1", mini.path);
        assertTrue(mini.withShareTicket);
    }

    @Test
    public void nothingIsSentWithoutWeChatOrWithoutAPicture() {
        WeChatChannel channel = new WeChatChannel();
        // With WeChat reported as not installed, nothing is sent and the channel shows its
        // not-installed toast.
        channel.api = weChat(false);
        channel.share(app, page());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.isEmpty());
        assertTrue(ShadowToast.showedToast("您还没有安装微信"));

        // With WeChat installed but no image, the share through ChannelDecorator must throw
        // IllegalArgumentException before any request is recorded.
        channel.api = weChat(true);
        ShareContent noPicture = page();
        noPicture.image = null;
        try {
            new ChannelDecorator(channel).share(app, noPicture);
            fail("a WeChat share needs a picture");
        } catch (IllegalArgumentException expected) {
            assertTrue(sent.isEmpty());
        }
    }
}
