/*
 * Response model that adds no fields to BaseRespModel, so it carries no data.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseRespModel;

public class PublishModuleInfo extends BaseRespModel {
}
