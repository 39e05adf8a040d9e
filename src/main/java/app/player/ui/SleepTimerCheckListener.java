package app.player.ui;

import android.view.View;
import android.widget.CompoundButton;

import app.adapters.EventTracker;
import analytics.AnalyticsTracker;

public final class SleepTimerCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SleepTimerSheet panel;

    public SleepTimerCheckListener(SleepTimerSheet panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Runnable countdownRunnable = panel.countdownRunnable;
        
        // Consumes exactly one change event, then clears the flag.
        if (panel.endOfTrackChecked) {
            panel.endOfTrackChecked = false;
            return;
        }
        
        // 스위치가 바뀌었으므로 리스트의 '선택 항목'은 해제해준다.
        if (panel.timerAdapter != null) {
            panel.timerAdapter.selectedPosition = -1;
            panel.timerAdapter.notifyDataSetChanged(); // 리스트 UI 갱신
        }

        // 컨트롤러가 설정되어 있을 때만 동작
        if (panel.sleepTimerController != null) {
            // --- Case 1: 스위치를 끔 (OFF) ---
            if (!isChecked) {
                // 1. 컨트롤러 값 초기화
                panel.sleepTimerController.setSleepTimerTriggerAtMillis(-1L);
                panel.sleepTimerController.setSleepTimerDuration(-1);

                // 2. 리스트 선택을 첫 항목으로 되돌림
                if (panel.timerAdapter != null) {
                    // Turning the switch off moves the list selection back to the first item.
                    panel.timerAdapter.selectedPosition = 0;
                    panel.timerAdapter.notifyDataSetChanged();
                }

                // 3. UI 업데이트 (카운트다운 숨김 및 중지)
                panel.countdownText.setVisibility(View.GONE);
                panel.sleepTimerController.resetSleepTimer();
                // Stops the countdown loop.
                panel.handler.removeCallbacks(countdownRunnable);
            } 
            // --- Case 2: 스위치를 켬 (ON) ---
            else {
                // 플레이어 정보를 받아 종료 시간 계산
                if (panel.videoPlayerInfoProvider != null) {
                    long duration = panel.videoPlayerInfoProvider.getDuration();
                    long currentPosition = panel.videoPlayerInfoProvider.getCurrentPosition();

                    // Nothing is set when the duration is unknown (0 or less) or the position is
                    // negative.
                    if (duration > 0 && currentPosition >= 0) {
                        // (1) 컨트롤러 값 설정 (타이머 타입 지정)
                        panel.sleepTimerController.setSleepTimerTriggerAtMillis(System.currentTimeMillis() + (duration - currentPosition));
                        panel.sleepTimerController.setSleepTimerDuration(0);

                        // (2) UI 업데이트 (카운트다운 시작)
                        panel.countdownText.setVisibility(View.VISIBLE);

                        // 기존 타이머 제거 후 재시작
                        panel.handler.removeCallbacks(countdownRunnable);
                        panel.handler.post(countdownRunnable);

                        // (3) 통계 이벤트 전송
                        EventTracker.trackWithParam("result", "end_of_the_current_video",
                                AnalyticsTracker.getInstance(), "enable_sleep_timer");
                    }
                }
            }
        }
    }
}
