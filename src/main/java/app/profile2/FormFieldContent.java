/*
 * Wraps a call to FormFields.FormTextField with every argument captured at construction, replaying
 * that same call each time invoke runs.
 */
package app.profile2;

public final class FormFieldContent extends L1.Lambda implements K1.Function2 {
    public final String $label;
    public final String $value;
    public final K1.Function1 $onValueChange;
    public final V.n_2 $modifier;
    public final String $placeholder;
    public final boolean $isAccent;
    public final boolean $singleLine;
    public final x.K_2 $keyboardOptions;
    public final int $$changed;
    public final int $$default;

    public FormFieldContent(String label, String value, K1.Function1 onValueChange, V.n_2 modifier, String placeholder, boolean isAccent, boolean singleLine, x.K_2 keyboardOptions, int changed, int defaults) {
        super(2);
        this.$label = label;
        this.$value = value;
        this.$onValueChange = onValueChange;
        this.$modifier = modifier;
        this.$placeholder = placeholder;
        this.$isAccent = isAccent;
        this.$singleLine = singleLine;
        this.$keyboardOptions = keyboardOptions;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // K1.Function2
    public final Object invoke(Object composer, Object changed) {
        J.p_2 $composer = (J.p_2) composer;
        ((Number) changed).intValue();
        // The incoming flag is unboxed only for its cast and dropped; instead the stored $$changed
        // goes through S with bit 1 set, so 6 becomes S(7), while $$default is passed unchanged.
        app.vpn.ui.FormFields.FormTextField(this.$label, this.$value, this.$onValueChange, this.$modifier, this.$placeholder, this.$isAccent, this.$singleLine, this.$keyboardOptions, $composer, J.d_2.S(this.$$changed | 1), this.$$default);
        return x1.Unit.INSTANCE;
    }
}
