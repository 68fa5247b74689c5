/*
 * A device-admin receiver with no overrides, so every callback keeps DeviceAdminReceiver's default
 * behavior.
 */
package br.com.midalix.jsmart;

import android.app.admin.DeviceAdminReceiver;

public class JanusDeviceAdminReceiver extends DeviceAdminReceiver {}
