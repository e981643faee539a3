#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform vec2 u_resolution;
uniform vec2 u_offset;
uniform float outerRadius;
uniform float innerRadius;
uniform float intensity;

void main() {
	vec4 color = texture2D(u_texture, v_texCoords) * v_color;
	float len = length(gl_FragCoord.xy / u_resolution - u_offset);
	float light = 1.0 - smoothstep(innerRadius, outerRadius, len);
	color.rgb *= mix(1.0, light, intensity);
	gl_FragColor = color;
}
