/*
 * Asks the user to confirm quitting while showing an ad. It finishes with RESULT_OK on quit or
 * RESULT_CANCELED on cancel for the activity that started it. Every ad load, failure or impression
 * requests a preload of the next quitConfirmDialog ad.
 */
package com.project.future.calendar.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.project.future.calendar.CalendarApplication;
import com.project.future.calendar.ads.PreloadManager;

import ads.core.AdManager;
import app.ads.listener.RewardedAdListener;
import app.ads.core.AdItem;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;
import free.calendar.pro.reminder.agenda.todo.notes.alarm.binding.ActivityQuitConfirmBinding;

public class QuitConfirmActivity extends AppCompatActivity {
    ActivityQuitConfirmBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_quit_confirm);

        binding.btnCancel.setOnClickListener(this::onCancelClicked);
        binding.btnQuit.setOnClickListener(this::onConfirmClicked);

        loadAd();
    }

    /**
     * Attaches the quitConfirmDialog placement to adContainer. No analytics or daily count is
     * kept, so the ad is requested on every open.
     */
    private void loadAd() {
        AdManager.attachAdView(CalendarApplication.getInstance(), "quitConfirmDialog", binding.adContainer, new RewardedAdListener() {
            @Override
            public void onAdFailedToLoad(AdItem adItem) {
                super.onAdFailedToLoad(adItem);

                PreloadManager.getInstance().preload("quitConfirmDialog");
            }

            @Override
            public void onAdLoaded(AdItem adItem) {
                super.onAdLoaded(adItem);

                PreloadManager.getInstance().preload("quitConfirmDialog");
            }

            @Override
            public void onAdImpression(AdItem adItem) {
                super.onAdImpression(adItem);

                PreloadManager.getInstance().preload("quitConfirmDialog");
            }
        }, true, false);
    }

    /**
     * A Back press also finishes without setting a result, which the caller receives as
     * RESULT_CANCELED as well.
     */
    private void onCancelClicked(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void onConfirmClicked(View v) {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
