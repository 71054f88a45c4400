package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

/**
 * tool_search 布局的视图绑定类
 */
public final class ToolSearchBinding implements ViewBinding {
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
   * 根布局 tool_report
   */
  @NonNull
  public final LinearLayout toolReport;

  /**
   * 构造函数：初始化ToolSearchBinding类中的变数为参数的变数
   * @param rootView 布局的根视图
   * @param TxtSearch 搜索框
   * @param toolReport 根布局 tool_report
   */
  private ToolSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText TxtSearch,@NonNull LinearLayout toolReport) {
    this.rootView = rootView;
    this.TxtSearch = TxtSearch;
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
  public static ToolSearchBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ToolSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself. A non-null parent is used only
    // for layout params.
    View root = inflater.inflate(R.layout.tool_search, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws a NullPointerException here.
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
  public static ToolSearchBinding bind(@NonNull View rootView) {
    int id;
    // Txt_Search is the only required child, so any failure in this block reports Txt_Search.
    missingId: {
      //检纵搜索框
      id = R.id.Txt_Search;
      EditText TxtSearch = ViewBindings.findChildViewById(rootView, id);

      // 找不到视图时跳出并抛出异常
      if (TxtSearch == null) {
        break missingId;
      }

      //根视图即 tool_report 布局
      LinearLayout toolReport = (LinearLayout) rootView;

      // toolReport is rootView under a second name. If the layout root changes type, this cast
      // throws ClassCastException.
      return new ToolSearchBinding((LinearLayout) rootView, TxtSearch,toolReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
