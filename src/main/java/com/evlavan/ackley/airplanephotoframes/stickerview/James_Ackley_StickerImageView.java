package com.evlavan.ackley.airplanephotoframes.stickerview;

/* ONLY A FIELD TYPE OF THE EDITOR; ITS STICKERS ARE James_Ackley_StickerViews */
public class James_Ackley_StickerImageView {
}
