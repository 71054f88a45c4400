/*
 * Binds the tool_report_pos layout: inflate builds the view tree and passes it to bind, which
 * finds the search field and the more button by ID and wraps them, with the root, in a binding of
 * final fields. The root LinearLayout is kept twice, as rootView for getRoot and as toolReport.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

/**
 * tool_report_pos 布局的视图绑定类
 */
public final class ToolReportPosBinding implements ViewBinding {
  /**
   * 布局的根视图
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 搜索框
   */
  @NonNull
  public final EditText TxtSearch;

  /**
   * 更多按钮
   */
  @NonNull
  public final ImageView btnMore;

  /**
   * 根布局 tool_report
   */
  @NonNull
  public final LinearLayout toolReport;

  /**
   * 构造函数：初始化ToolReportPosBinding类中的变数为参数的变数
   * @param rootView 布局的根视图
   * @param TxtSearch 搜索框
   * @param btnMore 更多按钮
   * @param toolReport 根布局 tool_report
   */
  private ToolReportPosBinding(@NonNull LinearLayout rootView,
      @NonNull EditText TxtSearch, @NonNull ImageView btnMore,@NonNull LinearLayout toolReport) {
    this.rootView = rootView;
    this.TxtSearch = TxtSearch;
    this.btnMore = btnMore;
    this.toolReport = toolReport;
  }

  /**
   * 回传布局的根视图
   * @return 返回布局的根视图
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 膨胀布局并绑定，不附加到父项
   * @param inflater 布局的膨胀机
   * @return 返回新的绑定
   */
  @NonNull
  public static ToolReportPosBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * 膨胀布局并构造一个新的绑定
   * @param inflater 布局的膨胀机
   * @param parent 父项，可为空
   * @param attachToParent 是否将膨胀后的视图添加到父项
   * @return 返回新的绑定
   */
  @NonNull
  public static ToolReportPosBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only supplies layout params; attaching happens
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tool_report_pos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 检纵视图并回传绑定
   * @param rootView 布局的根视图
   * @return 返回绑定
   */
  @NonNull
  public static ToolReportPosBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.Txt_Search;

      //检纵搜索框
      EditText TxtSearch = ViewBindings.findChildViewById(rootView, id);

      // 找不到视图时跳出并抛出异常
      if (TxtSearch == null) {
        break missingId;
      }

      // Set only after the search field was found, so if both views are missing the message names
      // Txt_Search.
      id = R.id.btn_More;
      //检纵更多按钮
      ImageView btn_More = ViewBindings.findChildViewById(rootView, id);

      // 找不到视图时跳出并抛出异常
      if (btn_More == null) {
        break missingId;
      }
      //根视图即 tool_report 布局
      LinearLayout toolReport = (LinearLayout) rootView;

      // The lookups run before the root cast, so a missing child is reported first; a root that is
      // not a LinearLayout then throws ClassCastException.
      return new ToolReportPosBinding((LinearLayout) rootView, TxtSearch,btn_More,toolReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
