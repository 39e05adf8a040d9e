/*
 * A card that shows account, expiry and cloud storage figures. updateUsage() turns a byte count
 * and a byte quota into a progress-bar value, a "used / total" label and a percentage label. The
 * constructor writes placeholders and then calls updateUsage(0, 0). A zero quota takes the
 * invalid-input branch, so the card starts at "0G/0G" and "100%".
 */
package com.drasavik.main.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.RoundingMode;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CloudAccountCardView extends RelativeLayout {
    public final TextView accountText;
    public final TextView storageUsageText;
    public final TextView expireDateText;
    public final TextView storageUsagePercentageText;
    public final ProgressBar progressBar;

    public CloudAccountCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_cloud_user_pro, this, true);
        accountText = findViewById(R.id.tv_account);
        expireDateText = findViewById(R.id.tv_expire_date);
        progressBar = findViewById(com.ironsource.adqualitysdk.sdk.R.id.progress_bar);
        storageUsageText = findViewById(R.id.tv_storage_usage);
        storageUsagePercentageText = findViewById(R.id.tv_storage_usage_percentage);
        storageUsageText.setText("--/--");
        storageUsagePercentageText.setText("--%");
        updateUsage(0, 0);
    }

    private void setViewColor(int color) {
        accountText.setTextColor(color);
        expireDateText.setTextColor(color);
        storageUsageText.setTextColor(color);
        storageUsagePercentageText.setTextColor(color);
    }

    /**
     * String.format uses the default locale here, so the decimal separator can be a comma on some
     * devices.
     */
    @SuppressLint("DefaultLocale")
    public final void updateUsage(long cloudUsage, long cloudQuota) {
        // Negative usage or a quota of zero or less shows a full bar. This check also prevents a
        // division by zero below.
        if (cloudUsage < 0 || cloudQuota <= 0) {
            progressBar.setProgress(100);
            storageUsageText.setText("0G/0G");
            storageUsagePercentageText.setText("100%");
            return;
        }

        BigDecimal usageBD = BigDecimal.valueOf(cloudUsage);
        BigDecimal quotaBD = BigDecimal.valueOf(cloudQuota);

        // The ratio is kept to 5 decimals. For example, 1 GiB used of 15 GiB gives 0.06667, which
        // becomes 6.667 percent, so the bar shows 6 (intValue truncates) and the label shows
        // "6.7%".
        BigDecimal usagePercentage = usageBD.divide(quotaBD, 5, RoundingMode.HALF_UP);

        BigDecimal usagePercentage100 = usagePercentage.multiply(BigDecimal.valueOf(100));
        double usagePercentage100Value = usagePercentage100.doubleValue();
        int usagePercentage100Int = usagePercentage100.intValue();

        // Any nonzero share up to 1 percent is shown as 1 on the bar so it does not look empty. A
        // share that rounded to 0 at 5 decimals stays 0.
        if (usagePercentage100Value > 0 && usagePercentage100Value <= 1) {
            usagePercentage100Int = 1;
        }

        progressBar.setProgress(usagePercentage100Int);


        // Sizes use 1024-based gigabytes, rounded half-up to one decimal.
        BigDecimal usedGb = BigDecimal.valueOf(cloudUsage)
                .divide(BigDecimal.valueOf(1024L * 1024L * 1024L), 1, RoundingMode.HALF_UP);
        BigDecimal storageGb = BigDecimal.valueOf(cloudQuota)
                .divide(BigDecimal.valueOf(1024L * 1024L * 1024L), 1, RoundingMode.HALF_UP);
        String usageStr;
        // The test uses the rounded value. For example, 500 MiB gives 0.5 and shows "500.0 MB /
        // 15.0 GB", while 1000 MiB rounds to 1.0 and shows "1.0 GB / …".
        if (usedGb.compareTo(BigDecimal.ONE) < 0) {
            BigDecimal usedMb = BigDecimal.valueOf(cloudUsage)
                    .divide(BigDecimal.valueOf(1024L * 1024L), 1, RoundingMode.HALF_UP);
            usageStr = String.format("%.1f MB / %.1f GB", usedMb.doubleValue(), storageGb.doubleValue());
        } else {
            usageStr = String.format("%.1f GB / %.1f GB", usedGb.doubleValue(), storageGb.doubleValue());
        }
        storageUsageText.setText(usageStr);

        String usagePercentageStr;
        // Zero usage also shows "< 1%", even though the bar is then 0. Exactly 1.0 shows "1.0%".
        if (usagePercentage100Value < 1) {
            usagePercentageStr = "< 1%";
        } else {
            usagePercentageStr = String.format("%.1f%%", usagePercentage100Value);
        }

        storageUsagePercentageText.setText(usagePercentageStr);
    }

    public void setUserAccountInfo(String account) {
        accountText.setText(account);
    }
}
