/*
 * Wraps the single card parsed from a chat's guide data; write-only here.
 */
package com.main.life.note.model;

import com.main.partner.message.entity.MsgCard;

/**
 * 采集聊天中的导航卡片
 */
public class GuideCardModel {

    private MsgCard card;

    public void setCard(MsgCard card) {
        this.card = card;

    }
}
