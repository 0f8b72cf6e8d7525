/*
 * Builds a request header from app, device and product identifiers. Each non-empty string is
 * hashed with buffer.a, then the hashes are written through HeaderWriter between beginMessage and
 * endMessage, and the int from endMessage is returned. All hashing happens before beginMessage, so
 * no buffer.a call falls between begin and end. A missing product id or version throws before any
 * work, while any other Exception or Error is swallowed and 0 is returned.
 */
package com.amap.gps;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.amap.location.device.DeviceIdentity;
import com.amap.location.common.ProductInfo;
import com.loc.fe;

public class RequestHeaderBuilder {
  public static int buildHeader(fe buffer, Context context) {
    validateProductConfig();
    int header = 0;
    try {
      int packageNameHash = buffer.a(context.getPackageName());
      // The value later passed to writeProductHash is the hash of ProductInfo.getProductVersion(),
      // not of the product id.
      int productIdHash = buffer.a(ProductInfo.getProductVersion());

      // Integer.MIN_VALUE marks an identifier that was null or empty, and such fields are left out
      // of the header below rather than written.
      int deviceIdHash = Integer.MIN_VALUE;
      if (!TextUtils.isEmpty(DeviceIdentity.getDeviceId(context))) {
        deviceIdHash = buffer.a(DeviceIdentity.getDeviceId(context));
      }

      String tidStr = DeviceIdentity.getTid(context);
      int tidHash = Integer.MIN_VALUE;
      if (!TextUtils.isEmpty(tidStr)) {
        tidHash = buffer.a(tidStr);
      }

      String imeiId = DeviceIdentity.getImei(context);
      int imeiHash = Integer.MIN_VALUE;
      if (!TextUtils.isEmpty(imeiId)) {
        imeiHash = buffer.a(imeiId);
      }

      String imsiId = DeviceIdentity.getImsi(context);
      int imsiHash = Integer.MIN_VALUE;
      if (!TextUtils.isEmpty(imsiId)) {
        imsiHash = buffer.a(imsiId);
      }

      // Brand and model are cut to 16 characters before hashing, so an 18-character brand hashes
      // only its first 16. A null Build value stays null and is skipped.
      String brand = Build.BRAND;
      if (brand != null && brand.length() > 16) {
        brand = brand.substring(0, 16);
      }

      int brandId = Integer.MIN_VALUE;
      if (!TextUtils.isEmpty(brand)) {
        brandId = buffer.a(brand);
      }

      String model = Build.MODEL;
      if (model != null && model.length() > 16) {
        model = model.substring(0, 16);
      }

      int modelId = Integer.MIN_VALUE;
      if (!TextUtils.isEmpty(model)) {
        modelId = buffer.a(model);
      }

      String productVersion = ProductInfo.getSecondaryId();
      int productVersionId = Integer.MIN_VALUE;
      if (!TextUtils.isEmpty(productVersion)) {
        productVersionId = buffer.a(productVersion);
      }

      String productKey = ProductInfo.getTertiaryId();
      int productKeyId = Integer.MIN_VALUE;
      if (!TextUtils.isEmpty(productKey)) {
        productKeyId = buffer.a(productKey);
      }

      HeaderWriter.beginMessage(buffer);
      // Type, package, product, mode and timestamp are always written, and the identifier fields
      // after them only when their hash was computed.
      HeaderWriter.writeType(buffer, ProductInfo.getProductId());
      HeaderWriter.writePackageHash(buffer, packageNameHash);
      HeaderWriter.writeProductHash(buffer, productIdHash);
      HeaderWriter.writeMode(
        buffer,
        (byte) DeviceIdentity.getMode()
      );
      HeaderWriter.writeTimestamp(
        buffer,
        DeviceIdentity.getTime(context)
      );

      if (deviceIdHash != Integer.MIN_VALUE) {
        HeaderWriter.writeDeviceIdHash(buffer, deviceIdHash);
      }

      if (tidHash != Integer.MIN_VALUE) {
        HeaderWriter.writeSubscriberHash(buffer, tidHash);
      }

      if (imeiHash != Integer.MIN_VALUE) {
        HeaderWriter.writeSerialHash(buffer, imeiHash);
      }

      if (imsiHash != Integer.MIN_VALUE) {
        HeaderWriter.writeMacHash(buffer, imsiHash);
      }

      if (brandId != Integer.MIN_VALUE) {
        HeaderWriter.writeBrandHash(buffer, brandId);
      }

      if (modelId != Integer.MIN_VALUE) {
        HeaderWriter.writeModelHash(buffer, modelId);
      }

      if (productVersionId != Integer.MIN_VALUE) {
        HeaderWriter.writeSecondaryIdHash(buffer, productVersionId);
      }

      if (productKeyId != Integer.MIN_VALUE) {
        HeaderWriter.writeTertiaryIdHash(buffer, productKeyId);
      }

      header = HeaderWriter.endMessage(buffer);
    } catch (Exception exception) {
    } catch (Error error) {}

    return header;
  }

  /**
   * Runs outside buildHeader's try block, so its exception reaches the caller instead of turning
   * into a 0 result.
   */
  private static void validateProductConfig() {
    if (ProductInfo.getProductId() < 0 || TextUtils.isEmpty(ProductInfo.getProductVersion())) {
      throw new RuntimeException(
        "必须在 HeaderBuildre 中，设置好 productId, productVerion" +
          (int) ProductInfo.getProductId() +
          ProductInfo.getProductVersion() +
          "， 以及其他的值"
      );
    }
  }
}
