package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;

/**
 * tool_save 布局的视图绑定类
 */
public final class ToolSaveBinding implements ViewBinding {
  /**
   * 布局的根视图
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 存储按钮
   */
  @NonNull
  public final ImageView BtnSave;

  /**
   * 根布局 tool_report
   */
  @NonNull
  public final LinearLayout toolReport;

  /**
   * 构造函数：初始化ToolSaveBinding类中的变数为参数的变数
   * @param rootView 布局的根视图
   * @param BtnSave 存储按钮
   * @param toolReport 根布局 tool_report
   */
  private ToolSaveBinding(@NonNull LinearLayout rootView, @NonNull ImageView BtnSave,@NonNull LinearLayout toolReport) {
    this.rootView = rootView;
    this.BtnSave = BtnSave;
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
  public static ToolSaveBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ToolSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate, so the result is the layout root; a non-null
    // parent still gives it layout params.
    View root = inflater.inflate(R.layout.tool_save, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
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
  public static ToolSaveBinding bind(@NonNull View rootView) {
    int id;
    // Btn_Save is the only lookup, so a break here always reports Btn_Save.
    missingId: {
      //检纵存储按钮
      id = R.id.Btn_Save;
      ImageView BtnSave = ViewBindings.findChildViewById(rootView, id);

      // 找不到视图时跳出并抛出异常
      if (BtnSave == null) {
        break missingId;
      }
      
      //根视图即 tool_report 布局
      LinearLayout toolReport = (LinearLayout) rootView;

      // toolReport is just rootView cast again, not a separate child. A root of another type
      // throws ClassCastException.
      return new ToolSaveBinding((LinearLayout) rootView, BtnSave,toolReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
