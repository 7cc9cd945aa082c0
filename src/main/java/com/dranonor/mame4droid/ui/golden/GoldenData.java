/*
 * Plain holder for one golden-finger entry parsed from a delimited string; all five values stay
 * strings, and switchStatus is later read and written as "0" or "1".
 */
package com.dranonor.mame4droid.ui.golden;

public class GoldenData {
        public String key;
        public String englishName;
        public String chineseName;
        public String selectOff;
        public String switchStatus;

        public GoldenData(String key,String englishName, String chineseName, String selectOff, String switchStatus) {
                this.key = key;
                this.englishName = englishName;
                this.chineseName = chineseName;
                this.selectOff = selectOff;
                this.switchStatus = switchStatus;
        }
}
