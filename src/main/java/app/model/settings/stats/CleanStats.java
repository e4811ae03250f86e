/*
 * Supplies a fixed table of settings, each pairing a SettingName entry with a SettingKey built
 * from a SettingDefault value through SettingFactory. Each key method turns one default value into
 * a key. Each setting method calls one key method and passes the name and that key to
 * SettingFactory.Entries.entry. No fields hold results, so every call rebuilds its setting or key.
 * Setting numbers don't match key numbers: for example, the first setting uses the twelfth key and
 * the third uses the first.
 */
package app.model.settings.stats;

import app.model.settings.BaseSettings;
import app.model.settings.Setting;
import app.model.settings.SettingDefault;
import app.model.settings.SettingFactory;
import app.model.settings.SettingKey;
import app.model.settings.SettingName;

import java.io.Serializable;

// Each setting pairs a name with one of the keys below; several settings share a key.
public abstract class CleanStats extends BaseSettings implements Serializable {
	/**
	 * The serialization ID is fixed. Changing it makes streams written with the old value fail to
	 * deserialize with InvalidClassException.
	 */
	public static final long serialVersionUID = -7310865996721419676L;

	@Override
	public Setting firstSetting() { return SettingFactory.Entries.entry(SettingName.firstSettingName(), twelfthKey()); }

	@Override
	public SettingKey firstKey() { return SettingFactory.Types.key(SettingDefault.firstKeyValue()); }

	@Override
	public Setting secondSetting() { return SettingFactory.Entries.entry(SettingName.secondSettingName(), secondKey()); }

	/**
	 * The second and ninth settings share this key.
	 */
	@Override
	public SettingKey secondKey() { return SettingFactory.Types.key(SettingDefault.secondKeyValue()); }

	@Override
	public Setting thirdSetting() { return SettingFactory.Entries.entry(SettingName.thirdSettingName(), firstKey()); }

	@Override
	public SettingKey thirdKey() { return SettingFactory.Types.key(SettingDefault.thirdKeyValue()); }

	@Override
	public SettingKey fourthKey() { return SettingFactory.Types.key(SettingDefault.fourthKeyValue()); }

	@Override
	public Setting fourthSetting() { return SettingFactory.Entries.entry(SettingName.fourthSettingName(), seventhKey()); }

	@Override
	public SettingKey fifthKey() { return SettingFactory.Types.key(SettingDefault.fifthKeyValue()); }

	@Override
	public Setting fifthSetting() { return SettingFactory.Entries.entry(SettingName.fifthSettingName(), eighthKey()); }

	@Override
	public SettingKey sixthKey() { return SettingFactory.Types.key(SettingDefault.sixthKeyValue()); }

	@Override
	public Setting sixthSetting() { return SettingFactory.Entries.entry(SettingName.sixthSettingName(), thirdKey()); }

	@Override
	public Setting seventhSetting() { return SettingFactory.Entries.entry(SettingName.seventhSettingName(), tenthKey()); }

	@Override
	public SettingKey seventhKey() { return SettingFactory.Types.key(SettingDefault.seventhKeyValue()); }

	@Override
	public Setting eighthSetting() { return SettingFactory.Entries.entry(SettingName.eighthSettingName(), eighthKey()); }

	@Override
	public SettingKey eighthKey() { return SettingFactory.Types.key(SettingDefault.eighthKeyValue()); }

	@Override
	public SettingKey ninthKey() { return SettingFactory.Types.key(SettingDefault.ninthKeyValue()); }

	@Override
	public Setting ninthSetting() { return SettingFactory.Entries.entry(SettingName.ninthSettingName(), secondKey()); }

	@Override
	public Setting tenthSetting() { return SettingFactory.Entries.entry(SettingName.tenthSettingName(), fourthKey()); }

	@Override
	public SettingKey tenthKey() { return SettingFactory.Types.key(SettingDefault.tenthKeyValue()); }

	@Override
	public Setting eleventhSetting() { return SettingFactory.Entries.entry(SettingName.eleventhSettingName(), fourthKey()); }

	@Override
	public Setting twelfthSetting() { return SettingFactory.Entries.entry(SettingName.twelfthSettingName(), eleventhKey()); }

	@Override
	public Setting thirteenthSetting() { return SettingFactory.Entries.entry(SettingName.thirteenthSettingName(), eighthKey()); }

	@Override
	public Setting fourteenthSetting() { return SettingFactory.Entries.entry(SettingName.fourteenthSettingName(), fifthKey()); }

	@Override
	public Setting fifteenthSetting() { return SettingFactory.Entries.entry(SettingName.fifteenthSettingName(), ninthKey()); }

	@Override
	public Setting sixteenthSetting() { return SettingFactory.Entries.entry(SettingName.sixteenthSettingName(), sixthKey()); }

	@Override
	public Setting seventeenthSetting() { return SettingFactory.Entries.entry(SettingName.seventeenthSettingName(), seventhKey()); }

	@Override
	public Setting eighteenthSetting() { return SettingFactory.Entries.entry(SettingName.eighteenthSettingName(), fifthKey()); }

	@Override
	public Setting nineteenthSetting() { return SettingFactory.Entries.entry(SettingName.nineteenthSettingName(), firstKey()); }

	@Override
	public Setting twentiethSetting() { return SettingFactory.Entries.entry(SettingName.twentiethSettingName(), eighthKey()); }

	@Override
	public Setting twentyFirstSetting() { return SettingFactory.Entries.entry(SettingName.twentyFirstSettingName(), thirdKey()); }

	@Override
	public SettingKey eleventhKey() { return SettingFactory.Types.key(SettingDefault.eleventhKeyValue()); }

	@Override
	public SettingKey twelfthKey() { return SettingFactory.Types.key(SettingDefault.twelfthKeyValue()); }

	@Override
	public Setting twentySecondSetting() { return SettingFactory.Entries.entry(SettingName.twentySecondSettingName(), fourthKey()); }

	@Override
	public Setting twentyThirdSetting() { return SettingFactory.Entries.entry(SettingName.twentyThirdSettingName(), seventhKey()); }
}
