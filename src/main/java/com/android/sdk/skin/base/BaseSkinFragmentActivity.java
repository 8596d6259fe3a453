package com.android.sdk.skin.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.sdk.skin.manager.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers every view inflated with an sk_ colour as android:background or android:textColor,
 * and gives it the skin's colour now and on every skin change.
 */
public class BaseSkinFragmentActivity extends FragmentActivity {

    private static final String[] VIEW_PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    /**
     * These three lists are parallel: entry i of each describes one recorded attribute. A view
     * with both sk_ attributes therefore appears twice.
     */
    private final List<View> skinViews = new ArrayList<>();
    private final List<String> skinAttrs = new ArrayList<>();
    private final List<Integer> skinColors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity for onThemeUpdate. The detach call in onDestroy drops the
        // manager's reference to it.
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onDestroy() {
        SkinManager.getInstance().detach(this);
        skinViews.clear();
        skinAttrs.clear();
        skinColors.clear();
        super.onDestroy();
    }

    /**
     * The activity is its window inflater's factory: tags it does not create itself (fragments)
     * come here, and a view with an sk_ colour is created here so it can be recorded.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // A view built here, such as a fragment's, is left alone and never recoloured.
        View view = super.onCreateView(name, context, attrs);
        if (view != null) return view;
        // Entries added from this index on belong to this view and are coloured below.
        int count = skinViews.size();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            if (!"background".equals(attrName) && !"textColor".equals(attrName)) continue;
            // This is 0 when the attribute is not a reference, for example a literal #fff.
            int id = attrs.getAttributeResourceValue(i, 0);
            if (id == 0) continue;
            // An id the app's resources do not know throws here and is skipped.
            try {
                if (!"color".equals(getResources().getResourceTypeName(id))
                        || !getResources().getResourceEntryName(id).startsWith("sk_")) continue;
            } catch (Exception e) {
                continue;
            }
            if (view == null) view = createView(name, context, attrs);
            // This is reached before anything is recorded for this tag. Returning null lets the
            // inflater build the view itself, uncoloured.
            if (view == null) return null;
            skinViews.add(view);
            skinAttrs.add(attrName);
            skinColors.add(id);
        }
        for (int i = count; i < skinViews.size(); i++) {
            applySkin(i);
        }
        return view;
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            if (name.indexOf('.') != -1) return inflater.createView(name, null, attrs);
            for (String prefix : VIEW_PREFIXES) {
                try {
                    return inflater.createView(name, prefix, attrs);
                } catch (ClassNotFoundException e) {
                    // try the next package
                }
            }
        } catch (ClassNotFoundException | InflateException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void applySkin(int index) {
        View view = skinViews.get(index);
        int color = SkinManager.getInstance().getColor(skinColors.get(index));
        if ("background".equals(skinAttrs.get(index))) {
            view.setBackgroundColor(color);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * Called by SkinManager after a skin is loaded or the default restored.
     */
    public void onThemeUpdate() {
        for (int i = 0; i < skinViews.size(); i++) {
            applySkin(i);
        }
    }
}
