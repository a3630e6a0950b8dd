// Color adjustments. The color matrix carries brightness, contrast, saturation and exposure; the
// other values are 0 when neutral (gamma: 1): blacks and whites move the black and white point,
// shadows and highlights lift or lower the dark and the bright tones, temperature shifts between
// blue (negative) and orange (positive). Colors are premultiplied by alpha.
precision mediump float;

uniform sampler2D u_image;
uniform mat4 u_colorMatrix;
uniform vec4 u_colorOffset;
uniform float u_blacks;
uniform float u_whites;
uniform float u_shadows;
uniform float u_highlights;
uniform float u_gamma;
uniform float u_temperature;

varying vec2 v_texCoord;

const vec3 LUMA = vec3(0.2126, 0.7152, 0.0722);

void main() {
    vec4 texel = texture2D(u_image, v_texCoord);
    vec4 color = texel.a > 0.0 ? vec4(texel.rgb / texel.a, texel.a) : vec4(0.0);

    // The matrix is uploaded by rows, so a row vector times it applies the color matrix.
    color = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);
    vec3 rgb = color.rgb;

    // Black and white point.
    float black = u_blacks * -0.25;
    float white = 1.0 - u_whites * 0.25;
    rgb = clamp((rgb - black) / max(white - black, 0.001), 0.0, 1.0);

    // Shadows and highlights, weighted by the luminance.
    float luma = dot(rgb, LUMA);
    float shadowWeight = 1.0 - smoothstep(0.0, 0.5, luma);
    float highlightWeight = smoothstep(0.5, 1.0, luma);
    rgb += u_shadows * 0.25 * shadowWeight * mix(rgb, vec3(1.0) - rgb, step(0.0, u_shadows));
    rgb += u_highlights * 0.25 * highlightWeight * mix(rgb, vec3(1.0) - rgb, step(0.0, u_highlights));
    rgb = clamp(rgb, 0.0, 1.0);

    rgb = pow(rgb, vec3(1.0 / max(u_gamma, 0.001)));

    rgb = clamp(rgb + vec3(0.1, 0.0, -0.1) * u_temperature, 0.0, 1.0);

    gl_FragColor = vec4(rgb * color.a, color.a);
}
