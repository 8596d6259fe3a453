/*
 * View contract for the forgotten-password screen, adding nothing to LoadDataView.
 */
package com.dalleno.firstime.view2;

import com.android.sdk.mvp.LoadDataView;

public interface ForgetPassView<M> extends LoadDataView<M> {
}
