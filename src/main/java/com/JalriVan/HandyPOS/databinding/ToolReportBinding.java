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
 * tool_report 布局的视图绑定类
 */
public final class ToolReportBinding implements ViewBinding {
  /**
   * 布局的根视图
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 新增按钮
   */
  @NonNull
  public final ImageView BtnAdd;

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
   * 构造函数：初始化ToolReportBinding类中的变数为参数的变数
   * @param rootView 布局的根视图
   * @param BtnAdd 新增按钮
   * @param TxtSearch 搜索框
   * @param btnMore 更多按钮
   * @param toolReport 根布局 tool_report
   */
  private ToolReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView BtnAdd,
      @NonNull EditText TxtSearch, @NonNull ImageView btnMore,@NonNull LinearLayout toolReport) {
    this.rootView = rootView;
    this.BtnAdd = BtnAdd;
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
  public static ToolReportBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ToolReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so this call returns the layout's
    // own root and not the parent. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.tool_report, parent, false);
    if (attachToParent) {
      // Adding the view here keeps root as the bound view. If attachToParent is true and parent is
      // null, this throws a NullPointerException.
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
  public static ToolReportBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried. After a break, the message names the first view that was
    // missing: Btn_Add, then Txt_Search, then btn_More.
    missingId: {
      //检纵新增按钮
      id = R.id.Btn_Add;
      ImageView BtnAdd = ViewBindings.findChildViewById(rootView, id);

      // 找不到视图时跳出并抛出异常
      if (BtnAdd == null) {
        break missingId;
      }
      id = R.id.Txt_Search;

      //检纵搜索框
      EditText TxtSearch = ViewBindings.findChildViewById(rootView, id);

      // 找不到视图时跳出并抛出异常
      if (TxtSearch == null) {
        break missingId;
      }

      id = R.id.btn_More;
      //检纵更多按钮
      ImageView btn_More = ViewBindings.findChildViewById(rootView, id);

      // 找不到视图时跳出并抛出异常
      if (btn_More == null) {
        break missingId;
      }
      //根视图即 tool_report 布局
      LinearLayout toolReport = (LinearLayout) rootView;

      // rootView and toolReport are the same object. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ToolReportBinding((LinearLayout) rootView, BtnAdd, TxtSearch,btn_More,toolReport);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
