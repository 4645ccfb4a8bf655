package com.cydetia.view.other.libs.wxlogin.listener;

/**
 * A listener of the WeChat account binding, kept in GlobalApplication's list.
 */
public interface IWXBindListener {
}
