/*
 * Builds a feedback screen that lists device build details, lets the user attach them to a typed
 * message, and sends the result through a mail app. onViewCreated restores or builds the technical
 * text, shows it, and wires three listener classes that call back into this fragment.
 * SubmitClickListener calls onSubmit, which reads the text field and checkbox and starts a SENDTO
 * intent. The technical text survives recreation through the saved-state bundle under one key.
 */
package com.zenredor.sirix.feedback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.brand.BrandConfig;

import java.lang.reflect.Field;
import java.util.Arrays;

import xdroid.core.ObjectUtils;
import xdroid.viewholder.ViewHolder;

/**
 * Feedback fragment.
 */
public class FeedbackFragment extends BaseFragment {

    /**
     * Built once for a fresh view and restored from saved state afterwards; it is shown in the
     * technical view and appended to mail bodies.
     */
    private CharSequence mTechnicalData;

    private CharSequence buildTechnicalData() {
        StringBuilder sb = new StringBuilder();
        sb.append("VERSION.SDK_INT=")
                .append(Build.VERSION.SDK_INT)
                .append('\n');
        sb.append("VERSION.SDK=")
                .append(Build.VERSION.SDK)
                .append('\n');
        // Reflects over every field Build declares, writing one name=value line each, so the list
        // follows whatever the running platform defines.
        for (Field field : Build.class.getDeclaredFields()) {
            sb.append(field.getName())
                    .append('=')
                    .append(getStaticValue(field))
                    .append('\n');
        }
        return sb;
    }

    private String getStaticValue(Field field) {
        String result;
        try {
            field.setAccessible(true);
            // Passing null as the target works for static fields; a non-static field throws here
            // and ends up as null.
            Object value = field.get(null);
            if (value == null || !value.getClass().isArray()) {
                result = String.valueOf(value);
            } else {
                result = Arrays.toString((Object[]) value);
            }
        }
        catch (Throwable t) {
            // Any throwable while reading or formatting gives null, which append later writes as
            // the text null.
            result = null;
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_feedback;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the text so a recreated view shows the same data instead of rebuilding it.
        outState.putCharSequence("technical.data", mTechnicalData);
    }

    protected void onSubmit() {
        final ViewHolder viewHolder = getViewHolder();
        EditText editText = viewHolder.get(R.id.edit_text);
        if (editText != null) {
            String message = editText.getText()
                    .toString()
                    .trim();
            StringBuilder sb = new StringBuilder(message);
            CheckBox checkBox = viewHolder.get(R.id.checkbox);
            if (checkBox != null && checkBox.isChecked()) {
                sb.append("\n\n----\n\n")
                        .append(mTechnicalData);
            }

            // Subject and body are percent-encoded by Uri.encode, so characters such as & or
            // newlines cannot break the mailto query into extra parameters.
            String url = "mailto:" + ObjectUtils.notEmpty(BrandConfig.feedBackEmail)
                    + "?subject=" + Uri.encode(getString(R.string.fmt_feedback, BrandConfig.getBrandName()))
                    + "&body=" + Uri.encode(sb.toString());
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app handles mailto, startActivity throws; a long toast reports it
                // instead of crashing.
                Toast.makeText(getActivity(), "No mail client found", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the text view is filled, since setText reads this field.
        if (savedInstanceState != null) {
            mTechnicalData = savedInstanceState.getCharSequence("technical.data");
        } else {
            mTechnicalData = buildTechnicalData();
        }
        ViewHolder viewHolder = getViewHolder();
        TextView textView = viewHolder.get(R.id.technical_data);
        if (textView != null) {
            textView.setText(mTechnicalData);
        }
        CheckBox checkBox = viewHolder.get(R.id.checkbox);
        if (checkBox != null) {
            // The listener gets the text view even when it is null and checks for that itself.
            checkBox.setOnCheckedChangeListener(new TechnicalDataToggleListener(this, textView));
        }

        View marketButton = viewHolder.get(R.id.goto_market);
        if (marketButton != null) {
            marketButton.setOnClickListener(new MarketClickListener(this));
        }

        View sendButton = viewHolder.get(R.id.send);
        if (sendButton != null) {
            sendButton.setOnClickListener(new SubmitClickListener(this));
        }
    }
}
