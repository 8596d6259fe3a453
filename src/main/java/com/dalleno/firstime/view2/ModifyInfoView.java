/*
 * View contract for profile editing, adding nothing to LoadDataView.
 */
package com.dalleno.firstime.view2;

import com.android.sdk.mvp.LoadDataView;

public interface ModifyInfoView<M> extends LoadDataView<M> {
}
