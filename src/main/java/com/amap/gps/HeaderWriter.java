/*
 * Static helpers that write header fields into an fe object. Each writer passes its value with a
 * fixed index, distinct per field and ranging from 0 to 12, plus a trailing zero. beginMessage and
 * endMessage bracket the writes, and the int from endMessage is what RequestHeaderBuilder returns.
 * The per-field writers let a caller skip fields, while writeAll writes every field.
 */
package com.amap.gps;

import com.loc.fe;
import com.loc.ff;

public final class HeaderWriter extends ff {
  public static void beginMessage(fe outputView) {
    outputView.f(13);
  }

  public static void writeProductHash(
    fe outputView,
    int productHash
  ) {
    outputView.c(2, productHash, 0);
  }

  public static void writePackageHash(fe outputView, int packageHash) {
    outputView.c(1, packageHash, 0);
  }

  public static void writeType(fe outputView, byte type) {
    outputView.a(0, type, 0);
  }

  public static void writeTertiaryIdHash(
    fe outputView,
    int tertiaryIdHash
  ) {
    outputView.c(12, tertiaryIdHash, 0);
  }

  public static void writeSecondaryIdHash(
    fe outputView,
    int secondaryIdHash
  ) {
    outputView.c(11, secondaryIdHash, 0);
  }

  public static void writeModelHash(fe outputView, int modelHash) {
    outputView.c(10, modelHash, 0);
  }

  public static void writeBrandHash(fe outputView, int brandHash) {
    outputView.c(9, brandHash, 0);
  }

  public static void writeMacHash(fe outputView, int macHash) {
    outputView.c(7, macHash, 0);
  }

  public static void writeSerialHash(
    fe outputView,
    int serialNoHash
  ) {
    outputView.c(6, serialNoHash, 0);
  }

  public static void writeSubscriberHash(
    fe outputView,
    int subscriberIdHash
  ) {
    outputView.c(5, subscriberIdHash, 0);
  }

  public static void writeDeviceIdHash(
    fe outputView,
    int deviceIdHash
  ) {
    outputView.c(4, deviceIdHash, 0);
  }

  public static void writeMode(
    fe outputView,
    byte device_mode
  ) {
    outputView.a(3, device_mode, 0);
  }

  public static void writeTimestamp(
    fe outputView,
    long timestamp
  ) {
    outputView.a(8, timestamp, 0L);
  }

  /**
   * Returns the int produced by the fe object's e() call once the fields are written.
   */
  public static int endMessage(fe outputView) {
    return outputView.e();
  }

  /**
   * Writes all thirteen fields with no check for absent values. Parameters are routed by position:
   * imsiHash goes to writeMacHash, imeiHash to writeSerialHash, tidHash to writeSubscriberHash,
   * productVersionHash to writeSecondaryIdHash and productKeyHash to writeTertiaryIdHash.
   * RequestHeaderBuilder uses the same pairing.
   */
  public static int writeAll(
    fe outputView,
    byte type,
    int packagesKeyHash,
    int productIdHash,
    byte deviceMode,
    int deviceIdHash,
    int tidHash,
    int imeiHash,
    int imsiHash,
    long timeS,
    int brandHash,
    int modelHash,
    int productVersionHash,
    int productKeyHash
  ) {
    // Makes the same f(13) call that beginMessage makes.
    outputView.f(13);
    writeTimestamp(outputView, timeS);
    writeTertiaryIdHash(outputView, productKeyHash);
    writeSecondaryIdHash(outputView, productVersionHash);
    writeModelHash(outputView, modelHash);
    writeBrandHash(outputView, brandHash);
    writeMacHash(outputView, imsiHash);
    writeSerialHash(outputView, imeiHash);
    writeSubscriberHash(outputView, tidHash);
    writeDeviceIdHash(outputView, deviceIdHash);
    writeProductHash(outputView, productIdHash);
    writePackageHash(outputView, packagesKeyHash);
    writeMode(outputView, deviceMode);
    writeType(outputView, type);
    return endMessage(outputView);
  }
}
