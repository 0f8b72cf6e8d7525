/*
 * The certificate presenter type; it adds nothing beyond Releasable.
 */
package com.main.disk.certificate.view2;

import com.main.common.component.base.Releasable;

public interface CertPresenter extends Releasable {

}
