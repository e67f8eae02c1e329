/*
 * Dialog fragment whose view holds a tab layout over a pager of track pages, plus OK and cancel
 * buttons. OK calls positiveListener and then dismisses, and every dismissal ends in
 * dismissListener. Pages come from tabFragments and titles from tabTitleIds, matched by position.
 * Static helpers tell a caller whether mapped track info has any renderer with video, audio or
 * text tracks. DownloadEvents uses them to choose between a default and a selected download.
 */
package com.lorvorio.comicvid.download;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.material.tabs.TabLayout;
import com.lorvorio.comicvid.R;

import java.util.ArrayList;

/**
 * Dialog to select tracks.
 */
public final class TrackSelectionDialog extends DialogFragment {

    /**
     * Pages in ascending key order, as SparseArray.valueAt returns them. Each lines up with the
     * entry at the same position of tabTitleIds.
     */
    private final SparseArray<Object> tabFragments;
    /**
     * Values are passed to getTabTitle as track types.
     */
    private final ArrayList<Integer> tabTitleIds;

    private int titleRes;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Creates a dialog for selecting tracks.
     */
    public TrackSelectionDialog() {
        tabFragments = new SparseArray<>();
        tabTitleIds = new ArrayList<>();

        // The fragment instance survives configuration changes, so the listeners and titleRes,
        // which are not saved to a bundle, stay set.
        setRetainInstance(true);
    }

    /**
     * Creates a dialog titled titleRes whose OK button calls positiveListener and whose dismissal,
     * however it happens, calls dismissListener.
     */
    public static TrackSelectionDialog newInstance(int titleRes, DialogInterface.OnClickListener positiveListener,
                                                   DialogInterface.OnDismissListener dismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.titleRes = titleRes;
        dialog.positiveListener = positiveListener;
        dialog.dismissListener = dismissListener;
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // dismissListener is set by newInstance. It runs after the superclass handling.
        dismissListener.onDismiss(dialogInterface);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // AppCompatDialog carries the title, and DialogFragment makes the view from onCreateView
        // its content.
        androidx.appcompat.app.AppCompatDialog dialog = new androidx.appcompat.app.AppCompatDialog(getActivity());
        dialog.setTitle(titleRes);
        return dialog;
    }

    private static String getTabTitle(Resources resources, int trackType) {
        // Covers the same three types isSupportedTrackType accepts. Any other type throws.
        switch (trackType) {
            case C.TRACK_TYPE_VIDEO:
                return resources.getString(R.string.exo_track_selection_title_video);
            case C.TRACK_TYPE_AUDIO:
                return resources.getString(R.string.exo_track_selection_title_audio);
            case C.TRACK_TYPE_TEXT:
                return resources.getString(R.string.exo_track_selection_title_text);
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.track_selection_dialog, container, false);
        TabLayout tabLayout = dialogView.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = dialogView.findViewById(R.id.track_selection_dialog_view_pager);
        Button selectButton = dialogView.findViewById(R.id.track_selection_dialog_ok_button);
        Button cancelButton = dialogView.findViewById(R.id.track_selection_dialog_cancel_button);

        viewPager.setAdapter(new TrackSelectionPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // Tabs show only when there are two or more pages.
        tabLayout.setVisibility(tabFragments.size() > 1 ? View.VISIBLE : View.GONE);
        // Cancel dismisses without calling positiveListener, so only dismissListener runs.
        cancelButton.setOnClickListener(v -> dismiss());
        selectButton.setOnClickListener(v -> {
            // The positive listener runs before dismiss(), so a selection is handled before the dismiss
            // callback fires.
            positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            dismiss();
        });
        return dialogView;
    }

    /**
     * Returns whether there is at least one selectable track.
     */
    public static boolean hasSelectableTracks(MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        // Stops at the first selectable renderer, and with no renderers the result is false. For
        // example, renderers video with two groups then metadata return true at index 0.
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (isRendererSelectable(mappedTrackInfo, i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether <code>mappedTrackInfo</code> contains any selectable tracks for the renderer
     * at index <code>rendererIndex</code>.
     */
    private static boolean isRendererSelectable(MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
                                                int rendererIndex) {
        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
        // A renderer with no track groups is never selectable, whatever its type.
        if (trackGroups.length == 0) {
            return false;
        }
        int trackType = mappedTrackInfo.getRendererType(rendererIndex);
        return isSupportedTrackType(trackType);
    }

    private static boolean isSupportedTrackType(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_VIDEO:
            case C.TRACK_TYPE_AUDIO:
            case C.TRACK_TYPE_TEXT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Uses the child fragment manager, so the pages belong to this dialog's fragment.
     */
    private final class TrackSelectionPagerAdapter extends FragmentPagerAdapter {

        public TrackSelectionPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The cast relies on tabFragments holding only Fragment instances.
            return (Fragment) tabFragments.valueAt(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(TrackSelectionDialog.this.getResources(), tabTitleIds.get(position));
        }
    }

}
