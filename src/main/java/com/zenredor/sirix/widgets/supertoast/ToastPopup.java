/*
 * Builds one toast-style overlay popup from a PopupConfig. show inflates the view and binds text,
 * icon, colours and buttons from the config, then prepares the overlay window parameters. It
 * registers the popup with the ManagerSuperToast singleton and finally attaches a swipe gesture
 * detector. Button and touch listeners in the package read the listener, gestureDetector and
 * popupView fields directly, and package getters expose the window manager, view and params.
 * Success popups hide the buttons row and make the whole message clickable; other popups show a
 * deposit or left button plus the main action button.
 */
package com.zenredor.sirix.widgets.supertoast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenredor.sirix.widgets.IdRes;
import com.zenredor.sirix.widgets.LayoutRes;
import com.zenredor.sirix.widgets.StyleIds;
import com.zenredor.sirix.widgets.popup.PopupAction;
import com.zenredor.sirix.widgets.popup.PopupConfig;
import com.zenredor.sirix.widgets.popup.ResultType;
import com.shamanland.fonticon.FontIconView;

/**
 * Represents a popup message.
 * It is registered with {@link ManagerSuperToast} when shown, and holds information about how popup message will be displayed.
 * @see ManagerSuperToast
 */
public class ToastPopup {
    WindowManager windowManager;
    View popupView;
    /**
     * Receives every button action; the click listeners read it directly and forward nothing when
     * it is null.
     */
    ToastActionListener listener;
    /**
     * Assigned as the last step of show; ToastTouchListener feeds every touch on the popup view to
     * it.
     */
    GestureDetector gestureDetector;
    private ToastAnimation animationType = ToastAnimation.FROM_TOP;
    private PopupConfig message;
    private WindowManager.LayoutParams layoutParams;
    private LinearLayout messageContainer;

    public ToastPopup(final PopupConfig message) {
        this.message = message;
    }

    /**
     * Returns the action at pos, or null when there is no config, no actions array or fewer than
     * pos+1 actions. With two actions, pos 1 is the second and pos 2 gives null.
     */
    private PopupAction getActionButtonData(final PopupConfig message, final int pos) {
        return message == null || this.message.getActions() == null ||
                this.message.getActions().length <= pos ? null : this.message.getActions()[pos];
    }

    private void setMessageClickListener(final View.OnClickListener listener) {
        if (messageContainer != null) {
            messageContainer.setOnClickListener(listener);
        }
    }

    /**
     * Requires a config with a style; the container found here is the one setMessageClickListener
     * later targets.
     */
    private void bindMessageContainer(final View popupView) {
        messageContainer = (LinearLayout) popupView.findViewById(IdRes.popup_message_container);
        messageContainer.setBackgroundColor(message.getStyle().getBackgroundColor());
    }

    private void bindActionButton(final View popupView, final PopupAction actionButton) {
        final FrameLayout actionButtonContainer = (FrameLayout) popupView.findViewById(
                IdRes.popup_message_action_button);
        // Without an action the container keeps its inflated look and gets no click listener.
        if (actionButton != null) {
            // set text and text color
            final TextView actionButtonText = (TextView) popupView.findViewById(IdRes.popup_message_action_button_text);

            actionButtonText.setText(actionButton.getLabel());
            actionButtonText.setTextColor(message.getStyle().getActionTextColor());
            // Uses the first entry of the style's action drawables array as the button background.
            actionButtonContainer.setBackground(message.getStyle().getActionDrawables()[0]);
            actionButtonContainer.setOnClickListener(new ToastButtonClickListener(this, actionButton));
        }
    }

    /**
     * Shows the left button only for a non-null action. It is styled like the deposit button, but
     * its clicks go through LeftButtonClickListener.
     */
    private void bindLeftButton(final View popupView, final PopupAction actionButtonData, final PopupConfig message) {
        if (actionButtonData != null) {
            final LinearLayout actionButtonContainer = (LinearLayout) popupView.findViewById(IdRes.popup_message_left_button);
            actionButtonContainer.setVisibility(View.VISIBLE);
            final TextView actionButtonText = (TextView) popupView.findViewById(IdRes.popup_message_left_button_text);

            actionButtonText.setText(actionButtonData.getLabel());
            actionButtonText.setTextColor(this.message.getStyle().getActionTextColor());
            actionButtonContainer.setBackground(this.message.getStyle().getDepositDrawables()[0]);
            actionButtonContainer.setOnClickListener(new LeftButtonClickListener(this, actionButtonData));
        }
    }

    private void bindButtonContainer(final View popupView, final PopupConfig message) {
        // hide the buttons for success messages or when no actions are specified
        final LinearLayout buttonsContainer = (LinearLayout) popupView.findViewById(IdRes.popup_message_action_container);
        // The buttons row is hidden for success results or a null actions array; an empty array
        // still shows it.
        if (isSuccess(message) || isActionless(message)) {
            buttonsContainer.setVisibility(View.GONE);
        } else {
            buttonsContainer.setVisibility(View.VISIBLE);
        }
    }

    private boolean isSuccess(final PopupConfig message) {
        return message != null && message.getResultType() == ResultType.SUCCESS;
    }

    /**
     * Inflates with no parent, so the view stands alone until it is added to a window. Binding
     * runs only when a config exists, while the touch listener is attached in every case.
     */
    private void createPopupView(final Context context) {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(LayoutRes.popup_dialog, null);
        if (message != null) {
            // The message container is bound first so that bindButtons can attach the success
            // click handler to it.
            bindMessageContainer(popupView);
            bindBody(popupView);
            bindHint(popupView);
            bindIcon(popupView);
            bindButtonContainer(popupView, message);
            bindButtons(message);
        }

        popupView.setOnTouchListener(new ToastTouchListener(this));
    }

    private void bindBody(final View popupView) {
        final TextView bodyMessageTextView = (TextView) popupView.findViewById(IdRes.popup_message_body_message_text);

        // A null title hides the body line; otherwise the line gets the title in the style's body
        // colour.
        if (message.getTitle() != null) {
            bodyMessageTextView.setText(message.getTitle());
            bodyMessageTextView.setTextColor(message.getStyle().getBodyTextColor());
        } else {
            bodyMessageTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Variant used for clickable configs. The button is made visible, labelled, given the first
     * deposit drawable and the style's deposit icon, and its clicks go through
     * ToastActionClickListener.
     */
    private void bindDepositButton(final View popupView, final PopupAction actionButtonData, final PopupConfig message) {
        if (actionButtonData != null) {
            final LinearLayout actionButtonContainer = (LinearLayout) popupView.findViewById(IdRes.popup_message_deposit_button);
            actionButtonContainer.addOnLayoutChangeListener(new ActionButtonWidthListener(this, actionButtonContainer, popupView));

            actionButtonContainer.setVisibility(View.VISIBLE);
            final TextView actionButtonText = (TextView) popupView.findViewById(IdRes.popup_message_deposit_button_text);

            actionButtonText.setText(actionButtonData.getLabel());
            actionButtonText.setTextColor(this.message.getStyle().getActionTextColor());
            actionButtonContainer.setBackground(this.message.getStyle().getDepositDrawables()[0]);
            actionButtonContainer.setOnClickListener(new ToastActionClickListener(this, actionButtonData));

            final ImageView actionButtonImage = (ImageView) popupView.findViewById(IdRes.popup_message_deposit_button_image);
            actionButtonImage.setImageResource(message.getStyle().getDepositIconId());
        }
    }

    private boolean isActionless(final PopupConfig message) {
        return message != null && message.getActions() == null;
    }

    /**
     * Sets up a full-width window, as high as its content and pinned top-centre; the window
     * manager comes from the application context.
     */
    private void createWindowParams(Context context) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath, and FLAG_KEEP_SCREEN_ON
        // keeps the screen on while the popup is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = getAnimationStyle();
        // TYPE_SYSTEM_ALERT is an overlay window type, which the platform permits only with the
        // system alert window permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
    }

    private void bindHint(final View popupView) {
        // set text and text color
        final TextView hintMessageTextView = (TextView) popupView.findViewById(IdRes.popup_message_hint_message_text);
        // A null message hides the hint line, the same rule bindBody applies to the title.
        if (message.getMessage() != null) {
            hintMessageTextView.setText(message.getMessage());
            hintMessageTextView.setTextColor(message.getStyle().getHintTextColor());
        } else {
            hintMessageTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Action 0 is the primary action; action 1, if present, feeds the secondary deposit or left
     * button.
     */
    private void bindButtons(final PopupConfig message) {
        final PopupAction actionButton = getActionButtonData(message, 0);

        // Success popups make the whole message area the click target for action 0, because their
        // buttons row is hidden.
        if (isSuccess(message)) {
            setMessageClickListener(new ActionButtonClickListener(this, actionButton));
        } else {
            // A clickable config takes precedence over dismiss-on-tap; when neither flag is set
            // only the main action button is bound.
            if (message.isClickable()) {
                bindDepositButton(popupView, getActionButtonData(message, 1), message);
            } else if (message.isDismissOnTap()) {
                bindLeftButton(popupView, getActionButtonData(message, 1), message);
            }
            // set text and text color
            bindActionButton(popupView, actionButton);
        }
    }

    private void bindIcon(final View popupView) {
        final RelativeLayout iconContainer = (RelativeLayout) popupView.findViewById(IdRes.popup_message_icon_container);
        iconContainer.setBackground(message.getStyle().getIcon());

        final FontIconView messageText = (FontIconView) popupView.findViewById(IdRes.popup_message_icon);
        messageText.setText(message.getStyle().getTintColor());
        messageText.setTextColor(message.getStyle().getIconColor());
    }

    /**
     * Maps the animation type to a platform animation style, falling back to the app's from-top
     * style for FROM_TOP and any other value.
     */
    private int getAnimationStyle() {
        return (animationType == ToastAnimation.FLYIN) ?
                android.R.style.Animation_Translucent : (animationType == ToastAnimation.SCALE) ?
                android.R.style.Animation_Dialog : (animationType == ToastAnimation.POPUP) ?
                android.R.style.Animation_InputMethod : (animationType == ToastAnimation.FADE) ?
                android.R.style.Animation_Toast : StyleIds.AnimationFromTop;
    }

    long getDuration() {
        // Uses the configured duration when it is positive and 2000 otherwise, so a duration of 0
        // or a null config both give 2000.
        return (message != null && message.getDuration() > 0) ? message.getDuration() : 2000;
    }

    /**
     * The view and params must exist before the manager receives the popup; the gesture detector
     * is created afterwards.
     */
    public void show(Context context) {
        createPopupView(context);
        createWindowParams(context);
        ManagerSuperToast.getInstance().add(this);
        gestureDetector = new GestureDetector(context, new SwipeDismissListener(this));
    }

    void setListener(ToastActionListener listener) {
        this.listener = listener;
    }

    boolean isCancelable() {
        // The config's auto-hide flag decides whether the popup counts as cancelable.
        return this.message.isAutoHide();
    }

    boolean isShowing() {
        // False before show has built the view, and whenever the view is not attached and visible.
        return popupView != null && popupView.isShown();
    }

    WindowManager getWindowManager() {
        return windowManager;
    }

    View getPopupView() {
        return popupView;
    }

    WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    String getText() {
        // Joins title and message with one space; Java string concatenation renders a null part as
        // the text null.
        return message.getTitle() + " " + message.getMessage();
    }

    public PopupConfig getMessage() {
        return this.message;
    }
}
