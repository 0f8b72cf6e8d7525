/*
 * Certificate types, numbered 0 to 8 in declaration order, so each ordinal equals its listed
 * number.
 */
package com.main.disk.certificate.type;

/**
 * 证件类型定义
 * <p>
 * 提供证件类型的枚举定义及类型常量
 */

public enum CertType {

    OTHER_CERT(0),
    ID_CARD(1),
    DRIVING_CARD(2),
    VEHICLE_CARD(3),
    SOCIAL_SECURITY_CARD(4),
    HK_MAC_PASS(5),
    PASSPORT(6),
    EDUCATION(7),
    RESIDENCE_BOOKLET(8);

    CertType(int value) {
    }

}
