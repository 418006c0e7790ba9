// Stand-in for MagicIndicator (IPagerIndicator marker).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
