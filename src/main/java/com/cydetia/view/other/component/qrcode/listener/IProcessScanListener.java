package com.cydetia.view.other.component.qrcode.listener;

/**
 * A listener of the QR code scan, kept by GlobalApplication.
 */
public interface IProcessScanListener {
}
