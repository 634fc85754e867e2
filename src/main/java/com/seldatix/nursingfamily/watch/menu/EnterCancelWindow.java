package com.seldatix.nursingfamily.watch.menu;

import android.widget.PopupWindow;

/**
 * 确定/取消弹窗。WatchQCodeActivity 只声明了这一类型的字段，未创建也未调用它。
 */
public class EnterCancelWindow extends PopupWindow {
}
