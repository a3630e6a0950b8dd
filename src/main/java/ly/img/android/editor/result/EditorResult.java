/*
 * Wraps an Intent and stores the outcome of an editor session as extras on it: status, product,
 * settings, source URI and result URI. Each value goes under the name of an ExtraKey constant and
 * is read and written through IntentExtras, typed by the value's Kotlin class. The constructor
 * only accepts intents whose IS_IMGLY_RESULT boolean extra is true, and throws
 * InvalidResultException otherwise. The nested Builder sets that flag on a given or fresh intent,
 * wraps it and records the status at once, then forwards the optional values. All setters change
 * the one shared intent, which the caller then takes from getIntent.
 */
package ly.img.android.editor.result;

import android.content.Intent;
import android.net.Uri;

import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ly.img.android.EditorProduct;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStore;
import ly.img.android.util.IntentExtras;

/**
 * Reads and writes the editor result extras of an intent
 */
public final class EditorResult {
    @SuppressWarnings("WeakerAccess")
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class InvalidResultException extends RuntimeException {
        public InvalidResultException() {
            super("This intent is not an EditorSDKResult.");
        }
    }

    private enum ExtraKey {
        /**
         * Each constant passes mask 1, so its null extraName gives way to the constant's own name;
         * RESULT_URI, for example, is stored under the extra key "RESULT_URI".
         */
        RESULT_STATUS(null, 1, null), SETTINGS_LIST(null, 1, null), SOURCE_URI(null, 1, null), RESULT_URI(null, 1, null), PRODUCT(null, 1, null);

        private String extraName;

        /**
         * A null name falls back to name(), so extraName is never null.
         */
        ExtraKey(String extraName) {
            if (extraName == null) {
                extraName = name();
            }
            this.extraName = extraName;
        }

        ExtraKey(String extraName, int defaultsMask, DefaultConstructorMarker marker) {
            // Bit 1 of defaultsMask marks the name as omitted, so null is passed on and triggers
            // the name() fallback.
            this((defaultsMask & 1) != 0 ? null : extraName);
        }

        public final String getExtraName() {
            return extraName;
        }
    }

    public enum ResultStatus {
        CANCELED, CANCELED_BY_SYSTEM, DONE_WITHOUT_EXPORT, EXPORT_STARTED, EXPORT_DONE
    }

    private final ExtraKey productKey;
    private final ExtraKey sourceUriKey;
    private final ExtraKey resultUriKey;
    private final ExtraKey statusKey;
    private final ExtraKey settingsKey;
    /**
     * This is the same Intent object the caller passed in; every setter changes it in place.
     */
    private Intent intent;

    public EditorResult(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.intent = intent;
        this.productKey = ExtraKey.PRODUCT;
        this.sourceUriKey = ExtraKey.SOURCE_URI;
        this.resultUriKey = ExtraKey.RESULT_URI;
        this.statusKey = ExtraKey.RESULT_STATUS;
        this.settingsKey = ExtraKey.SETTINGS_LIST;

        final class ResultUriChanged extends Lambda implements Function0 {
            ResultUriChanged() {
                super(0);
            }

            @Override
            public Object invoke() {
                return isChanged();
            }

            /**
             * True when the result and source URIs differ; Intrinsics.areEqual counts two nulls as
             * equal.
             */
            public final boolean isChanged() {
                return !Intrinsics.areEqual(getResultUri(), getSourceUri());
            }
        }
        LazyKt.lazy(new ResultUriChanged());
        // The flag check runs after the keys are assigned; a missing flag or a false value throws
        // InvalidResultException.
        if (!this.intent.getBooleanExtra("IS_IMGLY_RESULT", false)) {
            throw new InvalidResultException();
        }
    }

    public final Intent getIntent() {
        return intent;
    }

    public final void setResultUri(Uri uri) {
        ExtraKey extraKey = this.resultUriKey;
        // Unlike setProduct, setSettings and setStatus, this setter does not null-check uri and
        // hands it to IntentExtras as it is.
        IntentExtras.putExtra(getIntent(), extraKey.getExtraName(), Reflection.getOrCreateKotlinClass(Uri.class), uri);
    }

    public final void setProduct(EditorProduct value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        ExtraKey extraKey = this.productKey;
        IntentExtras.putExtra(getIntent(), extraKey.getExtraName(), Reflection.getOrCreateKotlinClass(EditorProduct.class), value);
    }

    public final void setSettings(SettingsStore value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        ExtraKey extraKey = this.settingsKey;
        IntentExtras.putExtra(getIntent(), extraKey.getExtraName(), Reflection.getOrCreateKotlinClass(SettingsStore.class), value);
    }

    public final void setStatus(ResultStatus value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        ExtraKey extraKey = this.statusKey;
        IntentExtras.putExtra(getIntent(), extraKey.getExtraName(), Reflection.getOrCreateKotlinClass(ResultStatus.class), value);
    }

    public final Uri getResultUri() {
        ExtraKey extraKey = this.resultUriKey;
        // Reads the value written by setResultUri, using the same extra name and type, and casts
        // it to Uri.
        return (Uri) IntentExtras.getExtra(getIntent(), extraKey.getExtraName(), Reflection.getOrCreateKotlinClass(Uri.class));
    }

    public final void setSourceUri(Uri uri) {
        ExtraKey extraKey = this.sourceUriKey;
        IntentExtras.putExtra(getIntent(), extraKey.getExtraName(), Reflection.getOrCreateKotlinClass(Uri.class), uri);
    }

    public final Uri getSourceUri() {
        ExtraKey extraKey = this.sourceUriKey;
        return (Uri) IntentExtras.getExtra(getIntent(), extraKey.getExtraName(), Reflection.getOrCreateKotlinClass(Uri.class));
    }

    /**
     * The builder for a {@link EditorResult}
     */
    public static final class Builder {
        private final EditorResult result;
        private final ResultStatus status;
        private Intent intent;

        public Builder(ResultStatus status, Intent intent) {
            Intrinsics.checkNotNullParameter(status, "status");
            Intrinsics.checkNotNullParameter(intent, "intent");
            this.status = status;
            this.intent = intent;
            // The flag must be on the intent before the EditorResult below is built, or its
            // constructor throws InvalidResultException.
            this.intent.putExtra("IS_IMGLY_RESULT", true);
            Unit unit = Unit.INSTANCE;
            this.result = new EditorResult(this.intent);
            // The status is written at once, so every built intent carries one even if no other
            // setter is called.
            this.result.setStatus(this.status);
        }

        public /* synthetic */ Builder(ResultStatus resultStatus, Intent intent, int defaultsMask, DefaultConstructorMarker marker) {
            // Bit 2 of defaultsMask stands for an omitted intent; a new empty Intent is used
            // instead.
            this(resultStatus, (defaultsMask & 2) != 0 ? new Intent() : intent);
        }

        public final Intent getIntent() {
            return this.intent;
        }

        public final void setResultUri(Uri uri) {
            // A null uri is ignored, so any value already on the intent stays as it was.
            if (uri != null) {
                result.setResultUri(uri);
            }
        }

        public final void setProduct(EditorProduct value) {
            Intrinsics.checkNotNullParameter(value, "value");
            result.setProduct(value);
        }

        public final void setSettings(SettingsStore value) {
            Intrinsics.checkNotNullParameter(value, "value");
            result.setSettings(value);
        }

        public final EditorResult getResult() {
            return this.result;
        }

        public final void setSourceUri(Uri uri) {
            // Same null rule as setResultUri: a null source URI leaves the stored value as it was.
            if (uri != null) {
                result.setSourceUri(uri);
            }
        }

        public final ResultStatus getStatus() {
            return this.status;
        }
    }

    public static final class ExtraNames {

        private ExtraNames() {}

        /**
         * These match the extra names used for storage, because every ExtraKey constant takes its
         * name() as its extraName.
         */
        public static final String settingsExtraName = ExtraKey.SETTINGS_LIST.name();
        public static final String sourceUriExtraName = ExtraKey.SOURCE_URI.name();
        public static final String resultUriExtraName = ExtraKey.RESULT_URI.name();
    }
    static {
        new Companion(null);
    }
}
