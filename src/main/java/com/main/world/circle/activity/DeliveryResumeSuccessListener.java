/*
 * Argument-free callback that ResumeJsBridge invokes from deliveryResumeSuccess.
 */
package com.main.world.circle.activity;

/**
 * 简历投递成功
 */
public interface DeliveryResumeSuccessListener {
    void OnDeliveryResumeSuccess();
}
