/*
 * Shows a bottom share sheet and turns each tap into a WeChat share request or a clipboard copy.
 * showSharePopWindow builds the sheet and sends each tap to one of three private senders. Each
 * sender creates the shared IWXAPI on first use, applies a five-second throttle kept in last,
 * shows a progress dialog, then loads the cover image with Glide. Both Glide callbacks close the
 * dialog and send the same message, except that the failure path uses the app logo as the
 * thumbnail, compressed by bmpToByteArray. All state is static, so every caller shares one sheet,
 * one dialog and one throttle timestamp.
 */
package customview;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.luojilab.component.basicres.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 分享---工具类
 */
public class ShareUtils {

    // IWXAPI 是第三方app和微信通信的openApi接口
    private static IWXAPI wxapi;

    //wxid 是注册微信时的appid
    private static final String wxid = "YOUR_WX_APP_ID";

    /**
     * Shared by all three senders: a new share dismisses one that is still showing before
     * replacing it, and each Glide callback dismisses it and sets it to null.
     */
    private static ProgressDialog progressDialog;

    /**
     * Byte ceiling for web-page thumbnails, passed to bmpToByteArray as iconSizeMaxLen;
     * mini-program shares use 130000 instead.
     */
    private static final int THUMB_SIZE = 32000;
    /**
     * Time in milliseconds of the last share that passed the throttle. It starts at 0, so the
     * first share always proceeds because currentTimeMillis is far beyond 5000. Session,
     * mini-program and timeline shares all check and update this one field.
     */
    private static long last = 0L;

    /**
     * Points to the sheet currently shown; its own dismiss listener sets it back to null.
     */
    private static BottomPopupWindow sharePopupWindow;//分享的弹窗

    //显示分享弹窗
    public static void  showSharePopWindow(final Context context,
                                           String url,
                                           String path,
                                           String title,
                                           String desc,
                                           String imageUrl,
                                           String bannerBimage) {
        // This inflated view is used only as the parent token for showAtLocation; the visible
        // content comes from the BottomPopupWindow built from the same layout.
        View view = LayoutInflater.from(context).inflate(R.layout.common_pop_window_share,null);

        sharePopupWindow = new BottomPopupWindow(context, R.layout.common_pop_window_share);
        final BottomPopupWindow window = sharePopupWindow;
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clear the field only if it still holds this window. A later call may already
                // have put a newer sheet here, and dismissing the old one must not drop that
                // reference.
                if (sharePopupWindow == window) {
                    sharePopupWindow = null;
                }
            }
        });
        sharePopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

        // One listener serves all five buttons and branches on the tapped view's id.
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sheet closes before any action runs. For btn_close and btn_cancel no branch
                // below matches, so closing is their whole effect.
                if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                    sharePopupWindow.dismiss();
                }
                if (v.getId() == R.id.btn_wx_session) { //微信好友

                    // A mini-program card is sent only when both path and bannerBimage are
                    // non-empty; otherwise a plain web-page card is sent with imageUrl as the
                    // thumbnail.
                    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(bannerBimage)) {
                        shareWxSession(context, url, title, desc, imageUrl);
                    } else {//分享小程序
                        shareWxMiniProgram(context, url, path, title, desc, bannerBimage);
                    }
                } else if (v.getId() == R.id.btn_wx_timeline) {//朋友圈
                    shareWxTimeline(context, url, title, desc, imageUrl);
                } else if (v.getId() == R.id.btn_copy) {// 复制链接
                    // Copying goes straight to the clipboard and skips the throttle and progress
                    // dialog used by the WeChat shares.
                    ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(url);
                    Toast.makeText(context, "已复制链接到黏贴版", Toast.LENGTH_LONG).show();
                }

            }
        };

        // The buttons are looked up in the window's content view, so these ids must exist in
        // common_pop_window_share.
        sharePopupWindow.getContentView().findViewById(R.id.btn_wx_session).setOnClickListener(positiveListener);
        sharePopupWindow.getContentView().findViewById(R.id.btn_wx_timeline).setOnClickListener(positiveListener);
        sharePopupWindow.getContentView().findViewById(R.id.btn_copy).setOnClickListener(positiveListener);
        sharePopupWindow.getContentView().findViewById(R.id.btn_close).setOnClickListener(positiveListener);
        sharePopupWindow.getContentView().findViewById(R.id.btn_cancel).setOnClickListener(positiveListener);


    }

    /**
     * 分享网页给微信好友
     *
     * @param url      网页链接
     * @param title    标题
     * @param desc     描述
     * @param imageUrl 缩略图地址，加载失败时使用应用 logo
     */
    private static void shareWxSession(Context context, final String url,
                                       final String title,
                                       final String desc,
                                       String imageUrl) {

        // The API object is created and registered once, on the first share of any kind, and then
        // reused by all senders.
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(context, wxid, false);
            wxapi.registerApp(wxid);
        }
        //防抖
        long cur = System.currentTimeMillis();
        // Throttle: with last at 10000, a call at 13000 gives 3000 and returns without any
        // feedback, while a call at 15000 gives 5000 and proceeds. The API setup above still runs
        // on a throttled call.
        if (cur - last < 5000) {
            return;
        }
        last = cur;

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Indeterminate and not cancelable, so the user cannot close it; only a Glide callback
        // below closes it.
        progressDialog = ProgressDialog.show(context, "请稍候...", null, true, false);

        // The image loads asynchronously. Exactly one of the two callbacks below builds and sends
        // the request, so nothing is sent until the image either arrives or fails.
        Glide.with(context).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            /**
             * 图片加载完成时调用
             * @param resource 资源
             */
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Set to null after dismissing so a later share does not try to dismiss this
                // finished dialog again.
                progressDialog = null;
                WXWebpageObject webpageReq = new WXWebpageObject();
                webpageReq.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpageReq);
                msg.title = title;
                msg.description = desc;
                // needRecycle is false, so the bitmap handed over by Glide is not recycled here.
                msg.thumbData = bmpToByteArray(resource, false, THUMB_SIZE);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                // WXSceneSession targets a single chat; the timeline sender differs mainly in
                // using WXSceneTimeline.
                wxapi.sendReq(req);

            }

            /**
             * 加载失败的时候调用
             */
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On failure the message is built the same way, with the bundled logo as the
                // thumbnail, so a share is still sent without a cover image.
                super.onLoadFailed(e, errorDrawable);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
                WXWebpageObject webpageReq = new WXWebpageObject();
                webpageReq.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpageReq);
                msg.title = title;
                msg.description = desc;
                // The logo is decoded from resources on each failure, and bmpToByteArray crops it
                // to a square like any other thumbnail.
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_logo);
                msg.thumbData = bmpToByteArray(bmp, false, THUMB_SIZE);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxapi.sendReq(req);
            }
        });

    }

    /**
     * 小程序的字段参数
     *
     * @param context
     * @param url       // 兼容低版本的网页链接
     * @param miniPath  // 小程序的路径
     * @param title     // 小程序的标题
     * @param desc      // 小程序的描述
     * @param imageUrl  // 小程序的封面图片地址
     */
    private static void shareWxMiniProgram(Context context,
                                           String url,
                                           String miniPath,
                                           String title,
                                           String desc,
                                           String imageUrl) {

        // Setup, throttle and progress dialog work exactly as in shareWxSession and share the same
        // last and progressDialog fields.
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(context, wxid, false);
            wxapi.registerApp(wxid);
        }
        //防抖
        long cur = System.currentTimeMillis();
        if (cur - last < 5000) {
            return;
        }
        last = cur;

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(context, "请稍候...", null, true, false);

        // imageUrl here is the bannerBimage passed from the sheet, used as the mini-program cover.
        Glide.with(context).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            /**
             * 图片加载完成时调用
             * @param resource 资源
             */
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = url;         // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                miniProgramObj.path = miniPath;            //小程序页面路径

                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = title;                    // 小程序消息title
                msg.description = desc;               // 小程序消息desc
                //这部分压缩处理
                msg.thumbData = bmpToByteArray(resource, false, 130000);  // 小程序消息封面图片

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction tag is built with the "webpage" prefix here too, the same as the
                // other senders.
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxapi.sendReq(req);

            }

            /**
             * 加载失败的时候调用
             */
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = url;         // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                miniProgramObj.path = miniPath;            //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = title;                    // 小程序消息title
                msg.description = desc;               // 小程序消息desc
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_logo);
                // The fallback logo is compressed to the same 130000-byte ceiling as a loaded
                // cover.
                msg.thumbData = bmpToByteArray(bmp, false, 130000);  // 小程序消息封面图片

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxapi.sendReq(req);
            }
        });

    }

    /**
     * Shares a web page to the WeChat timeline. It follows the same flow as shareWxSession,
     * including the shared throttle and dialog, and has no mini-program option.
     */
    private static void shareWxTimeline(Context context, final String url,
                                        final String title,
                                        final String desc,
                                        String imageUrl) {

        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(context, wxid, false);
            wxapi.registerApp(wxid);
        }
        //防抖
        long cur = System.currentTimeMillis();
        if (cur - last < 5000) {
            return;
        }
        last = cur;

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(context, "请稍候...", null, true, false);

        Glide.with(context).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            /**
             * 图片加载完成时调用
             * @param resource 资源
             */
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
                WXWebpageObject webpageReq = new WXWebpageObject();
                webpageReq.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpageReq);
                msg.title = title;
                msg.description = desc;
                msg.thumbData = bmpToByteArray(resource, false, THUMB_SIZE);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // Only the scene differs from the session share; the message and thumbnail are
                // built the same way.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                wxapi.sendReq(req);

            }

            /**
             * 加载失败的时候调用
             */
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
                WXWebpageObject webpageReq = new WXWebpageObject();
                webpageReq.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpageReq);
                msg.title = title;
                msg.description = desc;
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_logo);
                msg.thumbData = bmpToByteArray(bmp, false, THUMB_SIZE);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                wxapi.sendReq(req);
            }
        });


    }

    /**
     * Returns the type followed by the current millisecond count, for example "webpage" plus the
     * digits; a null type gives the digits alone. Two calls in the same millisecond produce the
     * same tag.
     */
    protected static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 按目标大小压缩为 JPEG，裁成正方形
     *
     * @param bitmap         压缩的bitmap图片
     * @param needRecycle    压缩后是否回收图片
     * @param iconSizeMaxLen 期望压缩后的目标大小
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle, int iconSizeMaxLen) {

        // Side of the output square: the shorter edge of the source, so a 1000x800 bitmap gives an
        // 800x800 icon. A null bitmap throws NullPointerException here.
        int bit = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
        // RGB_565 has no alpha channel, which suits the JPEG output.
        Bitmap finalIcon = Bitmap.createBitmap(bit, bit, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(finalIcon);

        byte[] thumbData = new byte[0];
        int quality = 100;
        // The empty starting array forces at least one pass. The loop ends only when a non-empty
        // result fits within iconSizeMaxLen bytes.
        while (thumbData.length == 0 || thumbData.length > iconSizeMaxLen) {
            // The top-left square of the source is drawn scaled to the current icon size.
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, new Rect(0, 0, side, side), new Rect(0, 0, finalIcon.getWidth(), finalIcon.getHeight()), null);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Each pass re-encodes the whole square at the current quality, replacing the earlier
            // result.
            finalIcon.compress(Bitmap.CompressFormat.JPEG, quality, output);
            thumbData = output.toByteArray();
            try {
                output.close();
                Log.d("weixin", "bitmap size:" + thumbData.length);
            } catch (Exception e) {
                // 关闭内存流的异常可忽略
            }
            bit = bitmap.getHeight();
            // Quality steps 100, 90, … 0, giving eleven tries per square size.
            quality -= 10;
            // The step after quality 0 lands at -10. For example, an 800x800 icon still over 32000
            // bytes at quality 0 becomes 400x400 and starts again at 100.
            if (quality < 0) {
                // Quality is spent, so restart at 100 with the square halved.
                int half = Math.max(1, finalIcon.getWidth() / 2);
                // The old icon is recycled before it is replaced, and a new Canvas is made because
                // the old one draws into the recycled bitmap.
                finalIcon.recycle();
                finalIcon = Bitmap.createBitmap(half, half, Bitmap.Config.RGB_565);
                canvas = new Canvas(finalIcon);
                quality = 100;
            }
        }
        // When needRecycle is true, both the caller's source and the working icon are freed. Every
        // caller here passes false, so neither is recycled in this method.
        if (needRecycle) {
            bitmap.recycle();
            finalIcon.recycle();
        }
        // The returned bytes come from the last pass, the first one that fit the limit.
        return thumbData;
    }


}
