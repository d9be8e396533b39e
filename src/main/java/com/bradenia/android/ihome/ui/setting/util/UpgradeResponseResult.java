package com.bradenia.android.ihome.ui.setting.util;

/**
 * 与ui.common.update中的升级信息相同
 */
public class UpgradeResponseResult extends com.bradenia.android.ihome.ui.common.update.UpgradeResponseResult {
}
