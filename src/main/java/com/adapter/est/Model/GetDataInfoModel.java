/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.adapter.est.Model;

public class GetDataInfoModel {
}
