/*
 * Runnable whose job is chosen by type. Type 0 treats target as a CloudDrivePresenter and payload
 * as a CloudAccount: it posts a task to the main thread, then asks the presenter's cloud
 * controller to fetch user info with the account's token and id, reporting to a PresenterCallback.
 * Every other type treats target as an image url and payload as a DetachSafeRunnable. It downloads
 * and decodes the image on the current thread and posts either a thumbnail task or a cleanup task
 * to the main looper.
 */
package app.task3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.task.CleanupTask2;
import app.cloud.transfer.CloudController;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.update.DetachSafeRunnable;
import app.update.UpdateManager;
import app.deviceinfo.CloudAccount;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class CloudDriveLoadTask implements Runnable {
    public final Object payload; // 任务参数
    public final int type; // 任务类型标识
    public final Object target; // 任务目标对象


    public CloudDriveLoadTask(int type, Object target , Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Any type other than 0 takes the download branch, so its target must be a String and its
        // payload a DetachSafeRunnable, or the casts throw ClassCastException.
        switch (type) {
            case 0:
            // 处理 CloudDrivePresenter 相关任务
            CloudDrivePresenter presenter = (CloudDrivePresenter) target;
            CloudAccount task = (CloudAccount) payload;
            Logger2 t = CloudDrivePresenter.LOG;
            MainThreadPoster.post(new com.vungle.ads.internal.presenter.a_2(presenter,1));
            CloudController controller = presenter.cloudManager;
            controller.fetchUserInfo(task.token, task.id
                    , new CloudDrivePresenter.PresenterCallback(presenter));
            break;
            default:
            String url = (String) target;
            DetachSafeRunnable runnable = (DetachSafeRunnable) payload;
            InputStream input = null;
            try {
                // openStream blocks on the network, and Android rejects network access on the main
                // thread, so this branch has to run on a background thread.
                input = new URL(url).openStream();

                Bitmap bitmap = BitmapFactory.decodeStream(input);

                // decodeStream gives null for data it cannot decode. That case and an IOException
                // both end in the same cleanup task, so the runnable hears back either way.
                if (bitmap != null ) {
                    new Handler(Looper.getMainLooper()).post(new CloudDriveOrThumbnailTask(1, runnable, bitmap));
                }else{
                    new Handler(Looper.getMainLooper()).post(new CleanupTask2(runnable,2));
                }
            } catch (IOException e) {
                UpdateManager.LOG.error(null, e);
                new Handler(Looper.getMainLooper()).post(new CleanupTask2(runnable,2));
            } finally {
                // Runs on every path, including when openStream threw before input was assigned.
                IoUtils.closeQuietly(input);
            }


            break;



        }
    }
}
