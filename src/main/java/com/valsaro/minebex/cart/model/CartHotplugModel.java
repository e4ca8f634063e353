/*
 * Cart-side type that reuses Alert unchanged, adding no fields or behavior.
 */
package com.valsaro.minebex.cart.model;

import com.valsaro.minebex.hbhotplugui.model.Alert;

public class CartHotplugModel extends Alert  {
}
