/*
 * Binds the users_fragment layout, whose SwipeRefreshLayout root holds an add button, a user list
 * RecyclerView and a ConstraintLayout. inflate builds the tree and passes it to bind, which looks
 * the three children up in a fixed order and stops at the first missing one with a
 * NullPointerException naming it. Found views become final fields, and the root is kept both as
 * rootView and as swipeRefreshLayout.
 */
package com.JalriVan.HandyPOS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.JalriVan.HandyPOS.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * users_fragment 布局的视图绑定类
 */
public final class UsersFragmentBinding implements ViewBinding {
  /**
   * 窗体布局的根视图
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * 新增按钮
   */
  @NonNull
  public final FloatingActionButton BtnAdd;

  /**
   * 员工列表
   */
  @NonNull
  public final RecyclerView LstUsers;

  /**
   * 主页面布局
   */
  @NonNull
  public final ConstraintLayout MainConstrainLayout;

  /**
   * 整个页面的根布局
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * 构造函数：初始化UsersFragmentBinding类中的变数为参数的变数
   * @param rootView 窗体布局的根视图
   * @param BtnAdd 新增按钮
   * @param LstUsers 员工列表
   * @param MainConstrainLayout 主页面布局
   * @param swipeRefreshLayout 整个页面的根布局
   */
  private UsersFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FloatingActionButton BtnAdd, @NonNull RecyclerView LstUsers,
      @NonNull ConstraintLayout MainConstrainLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    // Fields are set once here and never reassigned, so one binding keeps pointing at the same
    // views for its whole life.
    this.rootView = rootView;
    this.BtnAdd = BtnAdd;
    this.LstUsers = LstUsers;
    this.MainConstrainLayout = MainConstrainLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * 回传窗体布局的根视图
   * @return 返回窗体布局的根视图
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * 膨胀窗体布局并绑定，不附加到父项
   * @param inflater 窗体布局的膨胀机
   * @return 返回新的FragmentBinding
   */
  @NonNull
  public static UsersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  /**
   * 膨胀窗体布局并构造一个新的FragmentBinding
   * @param inflater 窗体布局的膨胀机
   * @param parent 父项，可为空
   * @param attachToParent 是否将膨胀后的视图添加到父项
   * @return 返回新的FragmentBinding
   */
  @NonNull
  public static UsersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater but applied by hand below, so a true value
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.users_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 检纵视图并回传FragmentBinding
   * @param rootView 窗体布局的根视图
   * @return 返回FragmentBinding
   */
  @NonNull
  public static UsersFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first missing view; e.g.
    // if Btn_Add exists but Lst_Users does not, the message names Lst_Users and
    // MainConstrainLayout is never searched.
    missingId: {
      //检纵新增按钮
      id = R.id.Btn_Add;
      FloatingActionButton BtnAdd = ViewBindings.findChildViewById(rootView, id);

      // 找不到视图时跳出并抛出异常
      if (BtnAdd == null) {
        break missingId;
      }
      //检纵员工列表
      id = R.id.Lst_Users;
      RecyclerView LstUsers = ViewBindings.findChildViewById(rootView, id);

      // 找不到视图时跳出并抛出异常
      if (LstUsers == null) {
        break missingId;
      }
      //检纵主页面布局
      id = R.id.MainConstrainLayout;
      ConstraintLayout MainConstrainLayout = ViewBindings.findChildViewById(rootView, id);

      // 找不到视图时跳出并抛出异常
      if (MainConstrainLayout == null) {
        break missingId;
      }
      // 根视图即整个页面布局
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // The root is passed as both rootView and swipeRefreshLayout; a root that is not a
      // SwipeRefreshLayout throws ClassCastException at the cast above.
      return new UsersFragmentBinding((SwipeRefreshLayout) rootView, BtnAdd, LstUsers,
          MainConstrainLayout, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
