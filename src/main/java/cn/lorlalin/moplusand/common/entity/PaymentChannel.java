package cn.lorlalin.moplusand.common.entity;

import java.io.Serializable;

/**
 * One entry of the channels array of the yeepay channel reply. Nothing reads its fields.
 */
public class PaymentChannel implements Serializable {
	private static final long serialVersionUID = 4117630858917463129L;
}
