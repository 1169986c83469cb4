/*
 * Value holder for one split-install session snapshot: the constructor stores all nine values as
 * passed into final fields, the getters return them, and equals, hashCode and toString cover the
 * same nine in declaration order. Lists and intents are kept by reference, so later changes to
 * those objects show through the snapshot.
 */
package splitinstall;

import android.app.PendingIntent;
import android.content.Intent;

import java.util.List;

public final class SplitInstallSessionStateImpl extends SplitInstallSessionState {
	
	public final int sessionId;
	public final int status;
	public final int errorCode;
	public final long bytesDownloaded;
	public final long totalBytesToDownload;
	public final List<String> moduleNames;
	public final List<String> languages;
	public final PendingIntent resolutionIntent;
	public final List<Intent> splitFileIntents;
	
	/**
	 * No checks are made: nulls and any counts are accepted, including bytesDownloaded above
	 * totalBytesToDownload.
	 */
	public SplitInstallSessionStateImpl(
		int sessionId, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload, List<String> moduleNames, List<String> languages, PendingIntent resolutionIntent, List<Intent> splitFileIntents) {
		this.sessionId = sessionId;
		this.status = status;
		this.errorCode = errorCode;
		this.bytesDownloaded = bytesDownloaded;
		this.totalBytesToDownload = totalBytesToDownload;
		this.moduleNames = moduleNames;
		this.languages = languages;
		this.resolutionIntent = resolutionIntent;
		this.splitFileIntents = splitFileIntents;
	}
	
	@Override
	public final long getBytesDownloaded() {
		return bytesDownloaded;
	}
	
	@Override
	public final int getErrorCode() {
		return errorCode;
	}
	
	@Override
	@Deprecated
	public final PendingIntent getResolutionIntent() {
		return resolutionIntent;
	}
	
	@Override
	public final int getSessionId() {
		return sessionId;
	}
	
	@Override
	public final int getStatus() {
		return status;
	}
	
	@Override
	public final long getTotalBytesToDownload() {
		return totalBytesToDownload;
	}
	
	@Override
	public final List<String> getLanguages() {
		return languages;
	}
	
	@Override
	public final List<String> getModuleNames() {
		return moduleNames;
	}
	
	@Override
	public final List<Intent> getSplitFileIntents() {
		return splitFileIntents;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		// Any SplitInstallSessionState is compared through its getters, so another implementation
		// with the same values counts as equal; a null field matches only a null value.
		if (o instanceof SplitInstallSessionState) {
			SplitInstallSessionState splitInstallSessionState = (SplitInstallSessionState) o;
			return sessionId == splitInstallSessionState.getSessionId() && status == splitInstallSessionState.getStatus() && errorCode == splitInstallSessionState.getErrorCode() &&
				bytesDownloaded == splitInstallSessionState.getBytesDownloaded() && totalBytesToDownload == splitInstallSessionState.getTotalBytesToDownload() && (moduleNames == null ? splitInstallSessionState.getModuleNames() == null : moduleNames.equals(splitInstallSessionState.getModuleNames())) && (languages == null ? splitInstallSessionState.getLanguages() == null : languages.equals(splitInstallSessionState.getLanguages())) && (resolutionIntent == null ? splitInstallSessionState.getResolutionIntent() == null : resolutionIntent.equals(splitInstallSessionState.getResolutionIntent())) && (splitFileIntents == null ? splitInstallSessionState.getSplitFileIntents() == null : splitFileIntents.equals(splitInstallSessionState.getSplitFileIntents()));
		}
		return false;
	}
	
	@Override
	public final int hashCode() {
		// Each step XORs the next field into the running hash and multiplies by 1000003, starting
		// from sessionId ^ 1000003. Longs fold to int as (v ^ v >>> 32), null references count as
		// 0, and the last field is XORed without a final multiply.
		long downloaded = bytesDownloaded;
		long total = totalBytesToDownload;
		List<String> names = moduleNames;
		int hash = ((names == null ? 0 : names.hashCode()) ^ (((((((((((sessionId ^ 1000003) * 1000003) ^ status) * 1000003) ^ errorCode) * 1000003) ^ ((int) (downloaded ^ (downloaded >>> 32)))) * 1000003) ^ ((int) (total ^ (total >>> 32)))) * 1000003))) * 1000003;
		List<String> langs = languages;
		int hash2 = (hash ^ (langs == null ? 0 : langs.hashCode())) * 1000003;
		PendingIntent intent = resolutionIntent;
		int intentHash = intent == null ? 0 : intent.hashCode();
		int hash3 = (hash2 ^ intentHash) * 1000003;
		List<Intent> intents = splitFileIntents;
		return hash3 ^ (intents != null ? intents.hashCode() : 0);
	}
	
	@Override
	public final String toString() {
		int id = sessionId;
		int currentStatus = status;
		int error = errorCode;
		long downloaded = bytesDownloaded;
		long total = totalBytesToDownload;
		// String.valueOf prints null lists and intents as "null" instead of throwing.
		String modulesText = String.valueOf(moduleNames);
		String languagesText = String.valueOf(languages);
		String intentText = String.valueOf(resolutionIntent);
		String intentsText = String.valueOf(splitFileIntents);
		// 251 is the 178 characters of fixed labels plus the widest three ints (11 each) and two
		// longs (20 each), so the builder never has to grow.
		StringBuilder sb = new StringBuilder(modulesText.length() + 251 + languagesText.length() + intentText.length() + intentsText.length());
		sb.append("SplitInstallSessionState{sessionId=");
		sb.append(id);
		sb.append(", status=");
		sb.append(currentStatus);
		sb.append(", errorCode=");
		sb.append(error);
		sb.append(", bytesDownloaded=");
		sb.append(downloaded);
		sb.append(", totalBytesToDownload=");
		sb.append(total);
		// The labels here say moduleNamesNullable and languagesNullable, not the field names.
		sb.append(", moduleNamesNullable=");
		sb.append(modulesText);
		sb.append(", languagesNullable=");
		sb.append(languagesText);
		sb.append(", resolutionIntent=");
		sb.append(intentText);
		sb.append(", splitFileIntents=");
		sb.append(intentsText);
		sb.append("}");
		return sb.toString();
	}
}
