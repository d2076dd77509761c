/*
 * Declares shared types for oil-volume items: modes pairing renter or owner, read or write with
 * get or back, an energy type, and the item-view callback interface.
 */
package com.Galnelio.news_and_order.oil_volume_sub;

public class OilPara {
	public enum emMode{
		Renter_Read_Get,
		Renter_Read_Back,
		
		Owner_Read_Get,
		Owner_Read_Back,
		
		Owner_Write_Get,
		Owner_Write_Back,
		;
	}
	
	public interface OilVolumeItemViewCb {
		void commitWrite(emMode mode, emEnergyType type, String fuelGet, String fuelBack);
		void cancelWrite(emMode mode);
		void callOwnerByTelPhone();
		void switchToWrite(emMode mode);
	}
	
	public enum emEnergyType {
		emOil,
		emElectric;
	}
}
