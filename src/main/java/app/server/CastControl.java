/*
 * Holds process-wide casting state in static fields and sends commands to the browser page through
 * the HttpWebPageService held by CastServiceHolder. Outgoing messages are JSON objects carrying a
 * numeric command, for which commandName supplies log labels. Local file paths are rewritten into
 * /file/ URLs before broadcast. setListener stores the player-side listener and installs a
 * BrowserCommandListener on the service, which then updates playing, playState, volume and
 * webPageReady as browser messages arrive. ImageSlideshow keeps an ordered image list and an
 * index, sends each image with its position and rotation, and drives a progress animation while
 * timer tasks advance it.
 */
package app.server;

import com.welvelix.thvideoplayer.ui.presenter.ImageStateNotifier;
import app.bridge.PresenterHolder;
import app.capture.CastServiceHolder;
import app.log.Logger2;
import app.network.NetworkUtils;
import httpd.ServerResources;

import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import cast.tasks.CastWebListener;
import cast.tasks.PresenterIndexRunnable;

public final class CastControl {
    /**
     * This shared logger is also used by BrowserCommandListener, ForwardingCommandListener and
     * ImageSlideshow.
     */
    public static final Logger2 log = new Logger2(CastControl.class.getSimpleName());

    // 命令监听器接口
    public interface CommandListener {
        /**
         * BrowserCommandListener passes +1 for next media and -1 for previous media.
         */
        void onNavigationRequested(int direction);

        void onPlayStateChanged(boolean isPlaying);
    }

    // 基础的WebSocket服务器类
    public static abstract class WebSocketServerBase implements CommandListener {
        
    }

    /**
     * 将文件路径转换为相对路径，用于发送到浏览器
     * 例如：/storage/emulated/0/Pictures/image.jpg -> /file/%2Fstorage%2Femulated%2F0%2FPictures%2Fimage.jpg
     * 如果已经是HTTP URL，则提取相对路径部分
     */
    public static String toRelativePath(String filePath) {
        // HTTP and HTTPS inputs keep everything from the first /file/ onward, so a URL ending in
        // /file/abc yields /file/abc. A URL without /file/ is returned unchanged, and neither URL
        // case reaches the log below.
        try {
            // 如果已经是HTTP URL，提取相对路径部分
            if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
                // 查找 /file/ 的位置
                int fileIndex = filePath.indexOf("/file/");
                if (fileIndex != -1) {
                    String relativePath = filePath.substring(fileIndex);
                    return relativePath;
                } else {
                    return filePath;
                }
            }

            // 处理 file:// 协议
            String cleanPath = filePath;
            if (filePath.startsWith("file://")) {
                cleanPath = filePath.substring(7);
            }

            // 转换为相对路径格式：/file/编码后的路径
            String encodedPath = URLEncoder.encode(cleanPath, "UTF-8");
            String relativePath = "/file/" + encodedPath;

            log.debug("File path conversion to relative path: " + cleanPath + " -> " + relativePath);
            return relativePath;
        } catch (Exception e) {
            // Encoding failures fall back to returning the input, and so does the
            // NullPointerException that a null path raises at startsWith.
            log.error("Error converting file path to relative path: " + filePath, e);
            // 即使出错，也返回原始路径
            return filePath;
        }
    }

    /**
     * 将文件路径转换为本机HTTP服务器上的URL
     * 如果已经是HTTP URL，则原样返回
     */
    private static String convertFilePathToHttpUrl(String filePath) {
        // Builds an absolute URL on this device's own server for media other than images; HTTP and
        // HTTPS inputs pass through untouched.
        String path = filePath;
        try {
            if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
                return filePath;
            }
            if (filePath.startsWith("file://")) {
                path = filePath.substring(7);
            }

            // 路径含有编码字符且文件不存在时，尝试解码
            String decodedPath = path;
            // A path containing % that is not on disk may already be encoded. It is decoded only
            // if the decoded path exists; otherwise the original is kept and encoded as it is. For
            // example, a missing /x/my%20clip.mp4 becomes /x/my clip.mp4 when that file exists.
            if (path.contains("%") && !new File(path).exists()) {
                try {
                    decodedPath = URLDecoder.decode(path, "UTF-8");
                    if (!new File(decodedPath).exists()) {
                        decodedPath = path;
                    }
                } catch (Exception e) {
                    log.warnWithException("convertFilePathToHttpUrl: decode failed - " + e.getMessage(), null);
                    decodedPath = path;
                }
            }

            // Without a running server there is no port to build a URL with, so the original input
            // is returned.
            ServerResources server = CastServiceHolder.getInstance().server;
            if (server == null) {
                log.warnWithException("convertFilePathToHttpUrl: no running service", null);
                return filePath;
            }
            String encodedPath = URLEncoder.encode(decodedPath, "UTF-8");
            // The result joins the device's local IP from NetworkUtils, the server's port and the
            // fully encoded path under /file/.
            return "http://" + NetworkUtils.getLocalIpAddress() + ":" + server.getPort() + "/file/" + encodedPath;
        } catch (Exception e) {
            log.error("convertFilePathToHttpUrl: error - " + path, e);
            return path;
        }
    }

    // 类成员变量：记录当前播放状态
    public static boolean playing = false;

    /**
     * Holds the last command code (1 or 2) that BrowserCommandListener applied, or -1 before any.
     * Together with playing, it lets repeated play or pause events be ignored.
     */
    public static int playState = -1;
    /**
     * Holds the last positive volume the browser reported; BrowserCommandListener logs it
     * multiplied by 100 as a percentage.
     */
    public static float volume = 1.0f;

    public static boolean autoPlayEnabled = false;
    /**
     * Set by the browser's READY message (25) and cleared on both connect and disconnect;
     * loadMedia and showCurrent poll it before sending.
     */
    public static boolean webPageReady = false; // 前端页面是否准备就绪

    /**
     * Assigned through setListener; while it is null, BrowserCommandListener only logs incoming
     * commands.
     */
    public static CommandListener listener = null;

    /**
     * 格式化时间显示
     *
     * @param seconds 时间（秒）
     * @return 格式化后的时间字符串 mm:ss
     */
    public static String formatTime(float seconds) {
        // Both parts truncate toward zero, so 125.9 seconds gives 02:05. Minutes are not wrapped
        // into hours, so 3700 seconds gives 61:40.
        int minutes = (int) (seconds / 60);
        int secs = (int) (seconds % 60);
        return String.format("%02d:%02d", minutes, secs);
    }

    /**
     * 获取命令名称（常量名）的工具方法
     */
    public static String commandName(int cmd) {
        // Used only for log text. Codes 21 and 22, and anything outside 1 to 25, show as
        // UNKNOWN(n).
        switch (cmd) {
            case 1:  return "PLAY";
            case 2:  return "PAUSE";
            case 3:  return "STOP";
            case 5:  return "FAST_FORWARD";
            case 6:  return "REWIND";
            case 4:  return "VOLUME";
            case 7:  return "SEEK";
            case 10: return "GET_DURATION";
            case 11: return "GET_POSITION";
            case 12: return "ENDED";
            case 8:  return "SUBTITLE";
            case 9:  return "LOAD_MEDIA";
            case 24: return "AUTO_PLAY_FAILED";
            case 13: return "NEXT_IMAGE";
            case 14: return "PREV_IMAGE";
            case 15: return "IMAGE_INFO";
            case 23: return "MUTED_PLAY_SUCCESS";
            case 25: return "READY";
            case 16: return "SET_PLAY_MODE";
            case 17: return "GET_PLAY_MODE";
            case 18: return "NEXT_MEDIA";
            case 19: return "PREV_MEDIA";
            case 20: return "REPLAY";
            default: return "UNKNOWN(" + cmd + ")";
        }
    }

    /**
     * 加载媒体URI到WebPage
     *
     * @param type  媒体类型，3=图片
     * @param uri   媒体URI
     * @return true表示消息已发送
     */
    public static boolean loadMedia(int type, String uri) {
        // Runs on the calling thread and can block it for up to two seconds while waiting for
        // webPageReady. The load message is sent even if the page never reports ready.
        CastServiceHolder serviceHolder = CastServiceHolder.getInstance();
        HttpWebPageService service = (HttpWebPageService) serviceHolder.server;

        if (service != null) {
            // 检查前端页面是否准备就绪，如果未准备就绪，等待最多2秒
            if (!webPageReady) {
                log.warnWithException("Web page not ready yet, waiting for ready message...", null);
                long startTime = System.currentTimeMillis();

                // Checks every 50 ms, so a page that becomes ready within the window is noticed at
                // most about 50 ms later. An interrupt ends the wait early and the send proceeds.
                while (!webPageReady && (System.currentTimeMillis() - startTime) < 2000) {
                    try {
                        Thread.sleep(50); // 每50ms检查一次
                    } catch (InterruptedException e) {
                        log.error("Interrupted while waiting for web page ready", e);
                        break;
                    }
                }

                if (!webPageReady) {
                    log.warnWithException("Web page still not ready after 2 seconds, sending command anyway", null);
                }
            }

            // 图片转换为相对路径 /file/编码路径，其它媒体转换为 HTTP URL
            String processedUri;

            // Type 3 (image) gets a server-relative /file/ path from toRelativePath, while every
            // other type gets an absolute URL on this device's server.
            if (type == 3) {
                processedUri = toRelativePath(uri);
            } else {
                processedUri = convertFilePathToHttpUrl(uri);
            }

            // 发送加载媒体命令
            Logger2 serviceLog = HttpWebPageService.log;
            try {
                // The broadcast carries command 9 plus type and url keys. A JSON error is logged,
                // but the method still returns true whenever a service exists.
                JSONObject loadMessage = new JSONObject();
                loadMessage.put("command", 9);
                loadMessage.put("type", type);
                loadMessage.put("url", processedUri);
                service.broadcast(loadMessage.toString());
                serviceLog.debug("Sent load media command: " + loadMessage);
            } catch (Exception e) {
                serviceLog.error("Error creating load media command", e);
            }
            log.debug("loadMedia: uri=" + processedUri + ", type=" + type);
            return true;
        } else {
            log.warnWithException("loadMedia: no running service", null);
            return false;
        }
    }

    /**
     * 发送暂停/播放命令到 WebPage
     */
    public static boolean sendMediaCommand(int command) {
        // Unlike loadMedia, this refuses to send when no socket is connected and does not wait for
        // webPageReady. It returns true only when broadcast was reached without an exception.
        CastServiceHolder serviceHolder = CastServiceHolder.getInstance();
        HttpWebPageService service = (HttpWebPageService) serviceHolder.server;

        if (service != null && service.sockets.size() > 0) {
            try {
                org.json.JSONObject jsonMessage = new org.json.JSONObject();
                jsonMessage.put("command", command);
                service.broadcast(jsonMessage.toString());
                log.debug("Media command sent: " + commandName(command));
                return true;
            } catch (Exception e) {
                log.error("Error sending media command", e);
                return false;
            }
        } else {
            log.warnWithException("No running WebPage service or no connected clients to send command", null);
            return false;
        }
    }

    /**
     * Applies the same checks as sendMediaCommand and adds one integer field; for example, command
     * 16 with key playMode and value 1 produces a message carrying command 16 and playMode 1.
     */
    public static boolean sendMediaCommandWithData(int command, String dataKey, Integer dataValue) {
        CastServiceHolder serviceHolder = CastServiceHolder.getInstance();
        HttpWebPageService service = (HttpWebPageService) serviceHolder.server;

        if (service != null && service.sockets.size() > 0) {
            try {
                org.json.JSONObject jsonMessage = new org.json.JSONObject();
                jsonMessage.put("command", command);
                jsonMessage.put(dataKey, dataValue);
                service.broadcast(jsonMessage.toString());
                log.debug("Media command sent: " + commandName(command) + " with " + dataKey + "=" + dataValue);
                return true;
            } catch (Exception e) {
                log.error("Error sending media command with data", e);
                return false;
            }
        } else {
            log.warnWithException("No running WebPage service or no connected clients to send command", null);
            return false;
        }
    }

    /**
     * 设置新的播放监听器
     *
     * @param newListener 监听器
     */
    public static void setListener(CastWebListener newListener) {
        // The listener is stored even when no service is running, but a BrowserCommandListener is
        // attached only to a service that exists at the time of this call.
        listener = newListener;

        CastServiceHolder serviceHolder = CastServiceHolder.getInstance();
        HttpWebPageService service = (HttpWebPageService) serviceHolder.server;

        if (service != null) {
            service.listener = new BrowserCommandListener();
            log.debug("WebSocket message listener set");
        } else {
            log.warnWithException("Cannot set WebSocket message listener: service not running", null);
        }
    }

    /**
     * Slideshow over its own copy of a file list. index is the image on screen, orientations maps
     * an index to a rotation sent with that image, and intervalMs sets both the timer delay and
     * the progress animation length. running and paused gate SlideshowTimerTask and
     * SlideshowRestartTask.
     */
    public static final class ImageSlideshow {
        public final ArrayList<File> images;
        public int index = 0;
        public final HashMap<Integer, Integer> orientations = new HashMap<>();  // 图片索引 -> 旋转角度
        public long intervalMs = 5000L;
        public boolean running = false;
        public HttpWebPageService.ClientCommandListener commandListener;  // 非幻灯片命令转发的目标监听器
        public ImageStateNotifier slideshowListener; // 通知UI层幻灯片状态变化

        public android.os.Handler handler;
        public android.animation.ValueAnimator animator;
        public boolean paused;
        public boolean loop = false;
        public SlideshowTimerTask advanceTask; // 定时器切换幻灯片的任务
        public android.os.Handler uiHandler; // 主线程Handler，用于动画/UI操作
        public PresenterHolder presenterHolder; // 持有图片投屏的Presenter，用于更新进度

        public ImageSlideshow(ArrayList<File> newImages) {
            // The list is copied, so later changes to the caller's list do not alter the
            // slideshow.
            this.images = new ArrayList<>(newImages);
        }

        public void showNext() {
            // Does nothing on the last image. showCurrent runs on the calling thread, and may wait
            // up to two seconds for webPageReady, before the timer restart is posted to the main
            // thread.
            if (index < images.size() - 1) {
                index++;
                showCurrent();
                if (uiHandler == null) uiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                // 在主线程重新启动定时器和动画
                uiHandler.post(new SlideshowRestartTask(this));
            }
        }

        public void showCurrent() {
            // An out-of-range index is ignored, which also covers an empty list and the -1 that
            // SlideshowTimerTask sets briefly.
            if (index < 0 || index >= images.size()) return;
            File img = images.get(index);
            String imagePath = img.getAbsolutePath();
            String fileName = img.getName();
            int current = index + 1;
            int total = images.size();
            // For example, index 0 of 3 images sends hasPrev false, hasNext true, current 1 and
            // total 3.
            boolean hasPrev = index > 0;
            boolean hasNext = index < images.size() - 1;
            Integer imgIndex = index;
            Integer storedOrientation = orientations.get(imgIndex);
            // Images without a stored rotation use 0, and a rotation of 0 is left out of the
            // message entirely.
            int orientation = storedOrientation != null ? storedOrientation : 0;

            // 直接调用服务器发送命令（WebSocket之间的通信）
            Logger2 logger = CastControl.log;
            HttpWebPageService service = (HttpWebPageService) CastServiceHolder.getInstance().server;

            if (service != null) {
                // 检查前端页面是否准备就绪，如果未准备就绪，等待最多2秒
                if (!webPageReady) {
                    logger.warnWithException("Web page not ready yet, waiting for ready message...", null);
                    long startTime = System.currentTimeMillis();

                    while (!webPageReady && (System.currentTimeMillis() - startTime) < 2000) {
                        try {
                            Thread.sleep(50); // 每50ms检查一次
                        } catch (InterruptedException e) {
                            logger.error("Interrupted while waiting for web page ready", e);
                            break;
                        }
                    }

                    if (!webPageReady) {
                        logger.warnWithException("Web page still not ready after 2 seconds, sending command anyway", null);
                    }
                }

                // 幻灯片发送的是绝对路径，需要转换为相对路径 /file/编码路径
                String relativePath = toRelativePath(imagePath);

                // 构建包含图片信息和旋转的加载命令
                try {
                    // This is the same load command 9 with type 3 as loadMedia, plus hasPrev,
                    // hasNext, an optional orientation and an imageInfo object with the file name,
                    // 1-based current position and total count.
                    JSONObject loadImageMsg = new JSONObject();
                    loadImageMsg.put("command", 9);
                    loadImageMsg.put("type", 3);
                    loadImageMsg.put("url", relativePath);  // 转换为相对路径
                    loadImageMsg.put("hasPrev", hasPrev);
                    loadImageMsg.put("hasNext", hasNext);
                    // 确保 orientation != 0 才添加到消息
                    if (orientation != 0) {
                        loadImageMsg.put("orientation", orientation);
                    }
                    JSONObject imageInfo = new JSONObject();
                    imageInfo.put("title", fileName);
                    imageInfo.put("current", current);
                    imageInfo.put("total", total);
                    loadImageMsg.put("imageInfo", imageInfo);

                    service.broadcast(loadImageMsg.toString());
                    logger.debug("Load image with info command sent: " + relativePath);
                } catch (Exception e) {
                    logger.error("Error creating image command", e);
                }
            } else {
                logger.warnWithException("No running WebPage service to load image", null);
            }

            // The UI learns the new index through the presenter's main handler. cur is copied into
            // a final local so the posted runnable sees the index as it was when the post was
            // made.
            if (slideshowListener != null) {
                final int cur = index;
                final int tot = images.size();
                final ImageStateNotifier notifier = slideshowListener;
                notifier.presenter.mainHandler2.post(new PresenterIndexRunnable(notifier, cur));
            }
        }

        /**
         * The animator is created once and reused. Each call resets its duration to intervalMs and
         * restarts it from 0 to 100 linearly, so a 5000 ms interval advances progress by about one
         * unit every 50 ms. ValueAnimator must be started on a thread with a Looper.
         */
        public void startAnimation() {
            if (uiHandler == null) uiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
            if (animator == null) {
                animator = android.animation.ValueAnimator.ofInt(0, 100);
                animator.setInterpolator(new android.view.animation.LinearInterpolator());
                animator.addUpdateListener(new ProgressUpdateListener(this));
            }
            animator.setDuration(intervalMs);
            animator.start();
        }

    }
}
