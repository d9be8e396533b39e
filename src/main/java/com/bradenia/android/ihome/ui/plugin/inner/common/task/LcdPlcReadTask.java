/*
 * Reads LCD entries from a device according to lcdmode. In mode 2 it sends one query with
 * lamp-info requests for slots 0 to 4. Lamp-info and scenario sections in the replies become
 * LcdReadingInfo entries keyed by their number in mapLcd. After the base class posts its results,
 * the mode and the map go to postResult. Mode 1 builds no requestor, and every other mode throws.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LcdPlcReadTask extends AbstractPlcTask {
	/**
	 * Collects entries from every accepted reply and is never cleared. A later entry with the same
	 * number replaces an earlier one.
	 */
	private Map<Integer, LcdReadingInfo> mapLcd = new HashMap<Integer, LcdReadingInfo>();

	/**
	 * Non-static inner class, so each instance belongs to its task. Entries built from scenario
	 * sections leave aid at 0 and channels null.
	 */
	public class LcdReadingInfo {
		public long aid;

		public boolean[] channels;

		public String lcdAlias;

		public int lcdNumber;

		public int getLcdNumber() {
			return lcdNumber;
		}

		public void setLcdNumber(int lcdNumber) {
			this.lcdNumber = lcdNumber;
		}

		public String getLcdAlias() {
			return lcdAlias;
		}

		public void setLcdAlias(String lcdAlias) {
			this.lcdAlias = lcdAlias;
		}

		public long getAid() {
			return aid;
		}

		public void setAid(long aid) {
			this.aid = aid;
		}

		public boolean[] getChannels() {
			return channels;
		}

		public void setChannels(boolean[] channels) {
			this.channels = channels;
		}

	}

	private final int lcdmode;

	public LcdPlcReadTask(Context context, PluginFragment.IhomeContext proxy, long targetAid,
			String channelId, int lcdmode) {
		super(context, proxy, targetAid, channelId);
		this.lcdmode = lcdmode;
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		List<Section> sections = response.getPayload().getSections();
		// An empty section list rejects the reply. Sections of other types are skipped while the
		// reply is still accepted.
		if (sections.size() > 0) {
			for (Section sec : sections) {
				if (sec instanceof Section.LcdLampInfoRespSection) {
					LcdReadingInfo lcdreadinfo = new LcdReadingInfo();
					lcdreadinfo.setAid(((Section.LcdLampInfoRespSection) sec)
							.getLampInfo().getAid());
					lcdreadinfo
							.setChannels(((Section.LcdLampInfoRespSection) sec)
									.getLampInfo().getChannels());
					lcdreadinfo
							.setLcdAlias(((Section.LcdLampInfoRespSection) sec)
									.getLampInfo().getLampAlias());
					lcdreadinfo
							.setLcdNumber(((Section.LcdLampInfoRespSection) sec)
									.getLampInfo().getLampNumber());
					// The key is the lamp number. For example, two lamp sections both numbered 3
					// leave only the second in the map.
					mapLcd.put(lcdreadinfo.getLcdNumber(), lcdreadinfo);

				} else if (sec instanceof Section.LcdScenarioRespSection) {
					LcdReadingInfo lcdreadinfo = new LcdReadingInfo();
					lcdreadinfo
							.setLcdNumber(((Section.LcdScenarioRespSection) sec)
									.getPositionNum());
					lcdreadinfo
							.setLcdAlias(((Section.LcdScenarioRespSection) sec)
									.getScenarioName());
					mapLcd.put(lcdreadinfo.getLcdNumber(), lcdreadinfo);
				}

			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	protected void postTransactionResults(int[] transResults) {
		super.postTransactionResults(transResults);
		postResult(lcdmode, mapLcd);
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> setLstSection = new ArrayList<Section>(5);
		final PlcRequestor plcrequest;
		// The mode is checked only when the requestor is built, not in the constructor. Mode 1
		// returns null, and an unknown mode throws IllegalArgumentException here.
		switch (lcdmode) {
		case 1:
			plcrequest = null;
			break;
		case 2:
			// Builds five requests with slot numbers 0, 1, 2, 3 and 4, all sent in one query.
			for (short i = 0; i < 5; i++) {
				Section.ReadingLcdLampInfoReqSection readLcdLampInfo = new Section.ReadingLcdLampInfoReqSection(
						i);
				setLstSection.add(readLcdLampInfo);
			}
			plcrequest = new PlcRequestor(true, setLstSection);
			break;
		default:
			throw new IllegalArgumentException();
		}
		return plcrequest;
	}

	protected abstract void postResult(int lcdMode,
			Map<Integer, LcdReadingInfo> lcdInfos);
}
