/*
 * View contract for registration data, restricted to BaseModel types.
 */
package com.dalleno.firstime.view2;

import com.android.sdk.mvp.BaseModel;
import com.android.sdk.mvp.LoadDataView;

public interface RegisterView<M extends BaseModel> extends LoadDataView<M> {
}
