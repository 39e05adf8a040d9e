/*
 * Reacts to the JSON commands that the browser page sends back over the web socket. It turns them
 * into updates of CastControl's shared static state and into calls on the registered CastControl
 * listener. The connect and disconnect callbacks only log and clear CastControl.webPageReady, so a
 * new page must send command 25 before senders waiting on that flag go ahead. onCommand dispatches
 * on the numeric command code. Most cases cast the listener to CastWebListener, then either post
 * work to its presenter's handler or call its view directly. Play and pause events are
 * deduplicated through CastControl.playing and CastControl.playState.
 */
package app.server;

import app.log.Logger2;

import com.facebook.appevents.h_2;
import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;

import cast.tasks.CastWebListener;
import cast.tasks.DurationUpdateRunnable;
import cast.tasks.PositionUpdateRunnable;

import org.json.JSONObject;

import player2.ZoomView;

/**
 * CastControl.setListener installs this on the web page service. It keeps no state of its own and
 * reads and writes everything through CastControl's static fields.
 */
public final class BrowserCommandListener implements HttpWebPageService.ClientCommandListener {

    // 客户端连接
    @Override
    public void onMediaUrl(String msg) {
        // This callback is used as the connect event. Clearing webPageReady below makes loadMedia
        // and ImageSlideshow.showCurrent wait up to two seconds for the new page's READY message
        // (command 25) before sending.
        Logger2 log = CastControl.log;
        log.debug("WebSocket client connected: " + msg);

        // 单客户端模式：只允许一个客户端连接
        log.debug("Single client mode: New client connected, previous connections disconnected");

        // 重置前端准备状态
        CastControl.webPageReady = false;
    }

    // 客户端消息
    @Override
    public void onCommand(final int cmd, final JSONObject jsonObject) {
        // With no listener registered, the message is only logged by name at the end of the
        // method. The return after the switch keeps that log from firing for messages that were
        // handled.
        if (CastControl.listener != null) {
            Logger2 log = CastControl.log;

            // The static is copied into a final local so that every case below works on one
            // reference, even if setListener replaces the static in the meantime.
            final CastControl.CommandListener listener = CastControl.listener;
            if (listener == null) {
                return;
            }

            // Any exception from a case is caught and logged here, so no Exception escapes
            // onCommand. This covers a ClassCastException when the listener is not a
            // CastWebListener, and a NullPointerException when a case that reads jsonObject gets
            // null.
            try {
                // Cases 1 and 2 (PLAY and PAUSE in commandName) go through the deduplicating
                // helpers. Codes 13 and 14 are only logged here; ForwardingCommandListener handles
                // them itself when it wraps a listener.
                switch (cmd) {
                    case 1: // Play state event
                        handlePlayEvent(listener, cmd);
                        break;

                    case 2: // Pause state event
                        handlePauseEvent(listener, cmd);
                        break;

                    case 12: { // Playback ended
                        // The ended notification is posted to the presenter's handler instead of
                        // running here, so it runs on that handler's thread.
                        CastWebListener castWebListener = (CastWebListener) listener;
                        CastWebVideoPresenter.LOG.info("\u5a92\u4f53\u64ad\u653e\u7ed3\u675f");
                        castWebListener.presenter.handler.post(new h_2(castWebListener, 3));
                        log.debug("Browser media playback ended");
                        break;
                    }

                    case 13:
                        log.debug("Browser requested next image");
                        break;

                    case 14:
                        log.debug("Browser requested previous image");
                        break;

                    case 4: {
                        // A missing volume reads as 0.0. Only positive values are stored, so 0 is
                        // logged but CastControl.volume keeps its previous level. For example,
                        // 0.35 logs as 35% and stores 0.35.
                        float volume = (float) jsonObject.optDouble("volume", 0.0);

                        // 记录音量变化
                        CastWebVideoPresenter.LOG.info("\u97f3\u91cf\u53d8\u5316: " + Math.round(volume * 100) + "%");
                        if (volume > 0) {
                            CastControl.volume = volume;
                        }
                        log.debug("Browser volume change: " + (volume * 100) + "%");
                        break;
                    }

                    case 7: {
                        // Cases 7 and 11 are handled the same way. The position in seconds
                        // (default 0.0) is formatted by formatTime for the log and posted to the
                        // presenter handler as a PositionUpdateRunnable; for example, 75.4 formats
                        // as 01:15.
                        float currentPosition = (float) jsonObject.optDouble("position", 0.0);
                        CastWebListener castWebListener = (CastWebListener) listener;

                        // 通知UI更新当前位置
                        CastWebVideoPresenter.LOG.info("\u64ad\u653e\u4f4d\u7f6e: ".concat(CastControl.formatTime(currentPosition)));
                        castWebListener.presenter.handler.post(new PositionUpdateRunnable(castWebListener, currentPosition));
                        log.debug("Browser playback position: " + currentPosition + " seconds");
                        break;
                    }

                    case 11: {
                        float currentPosition = (float) jsonObject.optDouble("position", 0.0);
                        CastWebListener castWebListener = (CastWebListener) listener;

                        // 通知UI更新当前位置
                        CastWebVideoPresenter.LOG.info("\u64ad\u653e\u4f4d\u7f6e: ".concat(CastControl.formatTime(currentPosition)));
                        castWebListener.presenter.handler.post(new PositionUpdateRunnable(castWebListener, currentPosition));
                        log.debug("Browser current position: " + currentPosition + " seconds");
                        break;
                    }

                    case 9:
                        // Only status 500 counts as a load error. A missing status defaults to 200
                        // and is ignored.
                        if (jsonObject.optInt("status", 200) == 500) {
                            log.debug("Browser media load error");
                        }
                        break;

                    case 10: {
                        // The duration defaults to 0.0 when absent and is posted unchanged to the
                        // presenter's handler.
                        float duration = (float) jsonObject.optDouble("duration", 0.0);
                        CastWebListener castWebListener = (CastWebListener) listener;

                        // 通知UI更新总时长
                        castWebListener.presenter.handler.post(new DurationUpdateRunnable(castWebListener, duration));
                        log.debug("Browser media duration: " + duration + " seconds");
                        break;
                    }

                    case 24: {
                        // 获取详细的错误信息和浏览器错误代码
                        int errorCode = jsonObject.optInt("errorCode", 1000);
                        String errorMessage = jsonObject.optString("errorMessage", "");
                        int browserErrorCode = jsonObject.optInt("browserErrorCode", 0);

                        // 显示播放失败提示
                        ZoomView zoomView = (ZoomView) ((CastWebListener) listener).presenter.view;
                        if (zoomView != null) {
                            zoomView.showZoomInfo(errorCode, browserErrorCode, errorMessage);
                        }

                        log.error("Auto play failed with error code: " + errorCode +
                                ", message: " + errorMessage, null);
                        break;
                    }

                    case 23: {
                        // A successful auto play hides the view's controls when a view is
                        // attached; otherwise it is only logged.
                        CastWebListener castWebListener = (CastWebListener) listener;

                        // 通知界面自动播放成功
                        ZoomView mutedView = (ZoomView) castWebListener.presenter.view;
                        if (mutedView != null) {
                            mutedView.hideZoomControls();
                        }

                        log.debug("Auto play success");
                        break;
                    }

                    case 17: {
                        // 获取当前播放模式
                        int playMode = jsonObject.optInt("playMode", 0); // 0: stop-after-completion, 1: single-file-loop, 2: list-loop

                        // The mode code is mapped to a label for logging only and changes no
                        // state. Any code outside 0 to 2, for example 5, logs as Unknown Mode(5).
                        String modeStr = "";
                        switch (playMode) {
                            case 0:
                                modeStr = "Stop After Completion";
                                break;
                            case 1:
                                modeStr = "Single File Loop";
                                break;
                            case 2:
                                modeStr = "List Loop";
                                break;
                            default:
                                modeStr = "Unknown Mode(" + playMode + ")";
                                break;
                        }
                        log.debug("🎵 Browser playback mode change: " + modeStr);
                        break;
                    }

                    // Next and previous media reach the listener through its navigation method as
                    // direction +1 and -1.
                    case 18:
                        log.error("Browser requested next media, calling onMediaNavigationRequested(1)", null);
                        ((CastWebListener) listener).onNavigationRequested(1);
                        break;

                    case 19:
                        ((CastWebListener) listener).onNavigationRequested(-1);
                        log.debug("Browser requested previous media");
                        break;

                    case 25: {
                        // The flag is set before the view is touched, which releases any thread
                        // polling it in loadMedia or showCurrent.
                        CastControl.webPageReady = true;
                        // 通知界面网页已就绪
                        ZoomView readyView = (ZoomView) ((CastWebListener) listener).presenter.view;
                        if (readyView != null) {
                            readyView.onZoomOut();
                        }
                        log.debug("Web page ready to receive commands");
                        break;
                    }

                    default:
                        // Codes with no case here are logged using commandName's label, including
                        // codes it knows such as 3 (STOP) or 16 (SET_PLAY_MODE); for example, 99
                        // logs as UNKNOWN(99).
                        log.debug("Received unknown WebSocket message: " + CastControl.commandName(cmd));
                        break;
                }
            } catch (Exception e) {
                log.error("Error handling WebSocket message: " + e.getMessage(), null);
            }
            return;
        }

        CastControl.log.debug("Received WebSocket message but no listener set: " + CastControl.commandName(cmd));
    }

    // 客户端断开
    @Override
    public void onStatus(String msg) {
        Logger2 log = CastControl.log;
        log.debug("🔌 WebSocket client disconnected: " + msg);

        log.debug("Single client mode: No active connections currently");

        // 重置前端准备状态
        CastControl.webPageReady = false;
    }

    /**
     * Notifies the listener only on a real transition. A play event is dropped only when playing
     * is already true and playState is already 1. Because playing starts false, the first play
     * always passes.
     */
    private void handlePlayEvent(CastControl.CommandListener listener, int cmd) {
        if (!CastControl.playing || CastControl.playState != cmd) {
            CastWebListener castWebListener = (CastWebListener) listener;
            castWebListener.onPlayStateChanged(true);

            CastControl.log.debug("  Browser playback state: Playing");
            CastControl.playing = true;
            CastControl.playState = cmd;
        }
    }

    private void handlePauseEvent(CastControl.CommandListener listener, int cmd) {
        // Mirror of handlePlayEvent. A pause is forwarded unless playing is already false and
        // playState is already 2, so two pause events in a row notify the listener once.
        if (CastControl.playing || CastControl.playState != cmd) {
            CastWebListener castWebListener = (CastWebListener) listener;
            castWebListener.onPlayStateChanged(false);

            CastControl.log.debug("Browser playback state: Paused");
            CastControl.playing = false;
            CastControl.playState = cmd;
        }
    }
}
