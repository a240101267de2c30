/*
 * Inflates a menu layout into itself and fills in the user name, trading environment name and
 * selected language. Each child of menu_group gets this view as its click handler and its position
 * as its tag. A click notifies the NavigationMenuListener and then posts the clicked view's id on
 * the EventBus. The chosen position is kept in mCurrent and saved with the instance state, and on
 * restore that item's event is sent again. setUserData and resetUserData switch between a nickname
 * with a loaded avatar and the account name with the default avatar.
 */
package com.zenredor.sirix.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.frontend.data.Account;
import com.zenredor.sirix.social.avatar.AvatarImageLoaderImpl;
import com.zenredor.sirix.utils.BlockTouchListener;
import com.zenredor.sirix.utils.LabelInfo;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;

import xdroid.collections.ArrayListExt;
import xdroid.collections.Prototypes;
import xdroid.eventbus.EventBus;

public class NavigationMenu extends FrameLayout implements View.OnClickListener, MenuUserView {

	/**
	 * Key under which the parent's saved state is nested in this view's Bundle.
	 */
	private static final String SUPERSTATE = "SUPERSTATE";

	/**
	 * Package-private so AvatarClickListener can reach it; while null, clicks only post events.
	 */
	NavigationMenuListener mNavigationMenuListener;

	/**
	 * Children of menu_group in layout order; each view's tag is its index in this list.
	 */
	private ArrayListExt<View> mItems;
	/**
	 * Index into mItems of the last chosen item; stays 0 until a click or a restore changes it.
	 */
	private int mCurrent;
	private TextView mUser;
	private ImageView mAvatar;

	/**
	 * Uses the account owner's name, falling back to the user_name string when there is no account
	 * or the owner name is null.
	 */
	private String getUserId() {
		String username = getResources().getString(R.string.user_name);
		Account account = ServiceLocator.getAccountProvider().getAccount();
		if (account != null) {
			username = account.getOwnerName();
			if (username == null)
				username = getResources().getString(R.string.user_name);
		}
		return username;
	}

	public NavigationMenu(Context context) {
		super(context);
		init();
	}

	public NavigationMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NavigationMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// With this view as the parent the layout is attached to it, so root is this FrameLayout
		// itself.
		View root = View.inflate(getContext(), R.layout.v_menu, this);
		initViews(root);
	}

	private void initViews(View root) {
		root.setOnTouchListener(BlockTouchListener.getInstance());
		mItems = Prototypes.newArrayList();
		ViewGroup menuGroup = (ViewGroup) root.findViewById(R.id.menu_group);
		int childCount = menuGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = menuGroup.getChildAt(i);
			if (view != null) {
				view.setOnClickListener(this);
				// The tag is taken before the add, so the first non-null child gets 0, the second
				// 1, and skipped null children use no index.
				view.setTag(mItems.size());
				mItems.add(view);
			}
		}
		// log out view is not in list...
		TextView logout = (TextView) root.findViewById(R.id.ev_logout);
		if (logout != null) {
			logout.setOnClickListener(this);
		}

		mAvatar = (ImageView) root.findViewById(R.id.avatar);
		mUser = (TextView) root.findViewById(R.id.username);
		// The username view is assumed to be in the layout; there is no null check here.
		mUser.setText(getUserId());

		TextView environment = (TextView) root.findViewById(R.id.environment);
		environment.setText(ServiceLocator.getTradingEnvironment().getEnvironment().getDisplayName());

		TextView selectedLanguageView = (TextView) root.findViewById(R.id.language_name);
		// The cast requires language_name to sit inside a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectedLanguageView.getLayoutParams();
		// In RTL layouts the label is pinned to the left edge with a left margin, otherwise to the
		// right edge.
		if (CommonUtils.isRtlLayout()) {
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.space_big);
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.space_big);
		}
		// Asks for a new layout so the changed rules and margins take effect.
		selectedLanguageView.requestLayout();
		LabelInfo selectedItem = UiHelper.getSelectedItem();
		// Shows an empty label when no language is selected.
		selectedLanguageView.setText(selectedItem != null ? getContext().getString(selectedItem.labelRes) : "");

		// The QQ entry is hidden whenever no broker id is configured.
		if (BrandConfig.qqBrokerId == null) {
			root.findViewById(R.id.ev_qq).setVisibility(View.GONE);
		}
	}

	private void sendEvent(View view) {
		// Receivers tell the items apart by the view's resource id.
		EventBus.send(getContext(), view.getId());
	}

	private void setCurrentIndex(int i) {
		mCurrent = i;
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void onClick(View view) {
		// isShown is false if this view or any ancestor is not visible, so clicks on a hidden menu
		// are ignored.
		if (!isShown())
			return;

		switch (view.getId()) {
		// These entries leave mCurrent unchanged, so a restore never sends their events again.
		case R.id.ev_logout:
		case R.id.ev_feedback:
		case R.id.ev_reset_tutorials:
		case R.id.ev_languages:
			break;

		default:
			// Only menu_group children carry an Integer tag; any other view leaves the index as it
			// was.
			if (view.getTag() instanceof Integer)
				setCurrentIndex((Integer) view.getTag());
		}

		// The listener is told before the event is posted.
		if (mNavigationMenuListener != null) {
			mNavigationMenuListener.onNavigationMenuItemClicked();
		}

		sendEvent(view);

	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Expects the Bundle built by onSaveInstanceState; any other state type causes a
		// ClassCastException.
		Bundle b = (Bundle) state;
		super.onRestoreInstanceState(b.getParcelable(SUPERSTATE));
		// Falls back to 0 if the key is missing.
		mCurrent = b.getInt("current");
		// mItems was filled in the constructor, so the saved index resolves; an index outside the
		// list throws.
		View currentView = mItems.get(mCurrent);
		int viewId = currentView.getId();
		// Sends the saved item's event again, except for the about entry; for a saved 2, the third
		// child's id is posted.
		if (viewId != R.id.ev_about) {
			sendEvent(mItems.get(mCurrent));
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle b = new Bundle();
		Parcelable superState = super.onSaveInstanceState();
		b.putParcelable(SUPERSTATE, superState);
		b.putInt("current", mCurrent);
		return b;
	}

	@Override
	public void resetUserData() {
		if (mAvatar != null) {
			// Avatar taps are turned off and the default image is shown until setUserData is
			// called again.
			mAvatar.setClickable(false);
			AvatarImageLoaderImpl instance = AvatarImageLoaderImpl.getInstance(UiHelper.getSocialAvatarBackground(getContext()));
			instance.showDefault(mAvatar);
		}
		if (mUser != null) {
			mUser.setText(getUserId());
		}
	}

	@Override
	public void setNavigationMenuListener(NavigationMenuListener navigationMenuListener) {
		this.mNavigationMenuListener = navigationMenuListener;
	}

	@Override
	public void setUserData(final String nickname, String avatarName) {
		if (mAvatar != null) {
			// AvatarClickListener reads the nickname tag back when the avatar is tapped.
			mAvatar.setTag(R.integer.tag_social_avatar, avatarName);
			mAvatar.setTag(R.integer.tag_social_nickname, nickname);
			// A new listener is set on each call and replaces the previous one.
			mAvatar.setOnClickListener(new AvatarClickListener(this));
			AvatarImageLoaderImpl instance = AvatarImageLoaderImpl.getInstance(UiHelper.getSocialAvatarBackground(getContext()));
			// Loads the named avatar for the current session into the image view.
			instance.loadAvatar(mAvatar, getContext(), avatarName, UiHelper.getCurrentSession());
		}
		if (mUser != null) {
			mUser.setText(nickname);
		}
	}
}
