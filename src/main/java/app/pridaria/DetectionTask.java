/*
 * Runs one of two jobs chosen by the type passed to the constructor. Type 0 takes a video list
 * JSON that a VideoJsBridge received from page script. It reads that WebView's cookie, title and
 * user agent, then hands everything to a WidgetController on the normal-priority pool. Any other
 * type casts an image URL to a DLNA renderer through SetAVTransportURI and posts the success flag
 * back through MainThreadPoster. The fields are set once and read only by run, so owner and data
 * must match the branch's expected types or the casts throw ClassCastException.
 */
package app.pridaria;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.adapters.ConcatHelper;
import app.dlna.DlnaPlayerSession;
import app.dlna.NotifyPlayerBoolean;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.videoplayer.CastImageResultCallback;

import builderutil.StringBuilderUtil;

import a60.Action;
import a60.Device;
import a60.Service;

import db.DeviceLock;

import org.json.JSONObject;

public final class DetectionTask implements Runnable {
    /**
     * Selects the branch in run: exactly 0 takes the video-bridge path, and every other value
     * takes the image-cast path.
     */
    public final int type;
    public final Object owner;
    public final String url;
    public final Object data;

    /**
     * The constructor parameter order differs from the field order: the branch selector comes
     * last.
     */
    public DetectionTask(Object owner, String requestUrl, Object param, int outerType) {
        this.type = outerType;
        this.owner = owner;
        url = requestUrl;
        data = param;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                WebMediaDetector.VideoJsBridge bridge = (WebMediaDetector.VideoJsBridge) owner;
                JSONObject jsonObject = (JSONObject) data;
                // The WebView is read here, on the thread this task was posted to, while the
                // detection request itself runs on a pool. With no WebView, nothing is dispatched
                // and nothing is reported.
                WebView webView = bridge.webView;
                if (webView != null) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    String pageUrl = url;
                    // The cookie is looked up for the url the bridge passed in, which already has
                    // its fragment removed, so it matches what CookieManager stores for the page.
                    String cookie = cookieManager.getCookie(pageUrl);
                    String pageTitle = webView.getTitle();
                    WebSettings settings = webView.getSettings();
                    String userAgent = settings.getUserAgentString();
                    WidgetController task = new WidgetController(bridge, jsonObject, pageUrl, pageTitle, userAgent, cookie);
                    Runnable detectUrlTask = task;
                    ThreadPools.normalPriorityExecutor.execute(detectUrlTask);
                }
                break;
            }
            default:
            {
                DlnaPlayerSession holder = (DlnaPlayerSession) owner;
                CastImageResultCallback callback = (CastImageResultCallback) data;
                DeviceLock deviceLock = holder.imageSource;
                Device device = holder.device;
                // getClass() throws a NullPointerException when imageSource is null, so a session
                // without a source fails before any network call is made.
                deviceLock.getClass();
                boolean hasSucceeded = false;
                // An empty url, a renderer without AVTransport, or a missing SetAVTransportURI
                // action each leave hasSucceeded false, but the callback below is still notified.
                if (!TextUtils.isEmpty(url)) {
                    Service service = device.getService("urn:schemas-upnp-org:service:AVTransport:1");
                    if (service != null) {
                        Action action = service.getAction("SetAVTransportURI");
                        if (action != null) {
                            String imageUri = url.substring(url.lastIndexOf("/") + 1);
                            // The lowercase copy is used only for the extension test; the original
                            // url is what gets sent.
                            String lowerCaseUri = url.toLowerCase();
                            String metadataType = "image/*";
                            if (!lowerCaseUri.endsWith(".jpg") && !lowerCaseUri.endsWith(".jpeg")) {
                                if (lowerCaseUri.endsWith(".png")) {
                                    metadataType = "image/png";
                                } else if (lowerCaseUri.endsWith(".gif")) {
                                    metadataType = "image/gif";
                                } else if (lowerCaseUri.endsWith(".bmp")) {
                                    metadataType = "image/bmp";
                                } else if (lowerCaseUri.endsWith(".webp")) {
                                    metadataType = "image/webp";
                                }
                            } else {
                                metadataType = "image/jpeg";
                            }
                            // The title and the resource URL are HTML-encoded so characters such
                            // as & or < in the URL cannot break the DIDL-Lite XML.
                            StringBuilder builder = StringBuilderUtil.build("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"1\" parentID=\"0\" restricted=\"1\"><dc:title>", TextUtils.htmlEncode(imageUri), "</dc:title><upnp:class>object.item.imageItem</upnp:class><res protocolInfo=\"http-get:*:", metadataType, ":*\">");
                            String mediaDidl = ConcatHelper.join(builder, TextUtils.htmlEncode(url), "</res></item></DIDL-Lite>");
                            // The transport instance is always 0.
                            action.setIntArgument(0, "InstanceID");
                            action.setArgument("CurrentURI", url);
                            action.setArgument("CurrentURIMetaData", mediaDidl);
                            // post() returns the renderer call's success, and that is the only way
                            // hasSucceeded becomes true.
                            hasSucceeded = action.post();
                        }
                    }
                }
                // The session switches to image mode only after the renderer accepted the URI, so
                // a failed cast leaves the previous source type.
                if (hasSucceeded) {
                    holder.sourceType = DlnaPlayerSession.SourceType.Image;
                }
                // The callback is always called, with true or false, and always through
                // MainThreadPoster.
                NotifyPlayerBoolean notifyPlayer = new NotifyPlayerBoolean(callback, hasSucceeded);
                MainThreadPoster.post(notifyPlayer);
                break;
            }
        }
    }
}
