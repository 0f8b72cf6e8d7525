/*
 * Empty interface that declares no methods, so implementing it adds no behaviour.
 */
package com.main.disk.file.lixian.data.view;

public interface LixianViewMarker {
}
